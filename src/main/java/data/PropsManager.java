/*
 * Keeps application settings in one lazily created Properties instance, backed by a .identax file
 * in the user's home directory. checkProps runs first-run setup when that file is unreadable or
 * names no existing data folder. Setup asks for a folder through a dialog, creates it with matrix
 * and workspace subfolders, records the three paths, saves them and copies bundled example files
 * in. The static helpers all go through getInstance, so they share the same Properties.
 */
package data;

import gui.MainFrame;
import gui.myWindows.DialogFirstRun;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import utils.FileUtils;

public class PropsManager {

    private static PropsManager ref;
    private static String propsPath = System.getProperty("user.home") + "/.identax";
    private Properties props;

    private PropsManager() {
        props = new Properties();

    }

    public static void checkProps() {
        try {
            boolean isOk = false;
            File propFile = new File(propsPath);
            if (propFile.exists() && propFile.canRead()) {
                getInstance().loadProps();
                // A file without the data path counts as missing, so the first-run dialog asks again.
                String dataPath = PropsManager.getProp("path.data");
                isOk = (dataPath != null && new File(dataPath).exists());
            }

            if (!isOk) {
                DialogFirstRun dfr = new DialogFirstRun();
                // Cancelling the dialog ends the whole program. Any exception during setup is
                // reported through MainFrame.printException instead of being thrown.
                if (dfr.exit_code == MainFrame.EXIT_OK) {
                    
                    String path = dfr.choosenDir;
                    File dataPath = new File(path);
                    dataPath.mkdir();
                    File matrixPath = new File(path + "/matrix");
                    matrixPath.mkdir();
                    File workspacePath = new File(path + "/workspace");
                    workspacePath.mkdir();
                    
                    PropsManager.setProp("path.data", dataPath.toString());
                    PropsManager.setProp("path.matrix", matrixPath.toString());
                    PropsManager.setProp("path.workspace", workspacePath.toString());
                    PropsManager.setProp("path.workspace", workspacePath.toString());

                    // Saving must follow every setProp call, because saveProps writes the whole
                    // Properties at that moment.
                    PropsManager.saveProps();
                    
                    FileUtils.copyFromJAR("/examples/Example.imat", matrixPath.toString()+"/Example.imat");
                    FileUtils.copyFromJAR("/examples/example_log.txt", dataPath.toString()+"/summary_template.txt");

                } else {
                    System.exit(0);
                }
            }
        } catch (Exception ex) {
            MainFrame.printException(ex, "Settings manager exception", ex.getMessage());
        }
    }

    public void loadProps() throws IOException {
        // Replaces the Properties object, so values set earlier without saving are discarded.
        props = new Properties();
        try (FileInputStream in = new FileInputStream(propsPath)) {
            props.load(in);
        }
    }

    public static void saveProps() throws IOException {
        try (FileOutputStream out = new FileOutputStream(propsPath)) {
            PropsManager.getInstance().props.store(out, "---IDENTAX settings---");
        }
    }

    public static void setProp(String key, String value) {
        getInstance().props.setProperty(key, value);
    }

    public static void removeProp(String key) {
        getInstance().props.remove(key);
    }

    /**
     * Returns null for a missing key.
     */
    public static String getProp(String key) {
        // Values from load and from setProp are strings, so the cast holds for them.
        return (String) getInstance().props.get(key);
    }

    public static PropsManager getInstance() {
        if (ref == null) {
            ref = new PropsManager();
        }
        return ref;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }
}
