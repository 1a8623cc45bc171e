package data;

import java.io.File;
import java.io.IOException;

import utils.FileUtils;

/**
 * Test helper: the data folder the first run makes, under the test JVM's own user.home, and small
 * matrices built in code.
 */
public final class TestData {

    /** Does what PropsManager.checkProps does once the first-run dialog is confirmed. */
    public static File firstRun() throws IOException {
        File home = new File(System.getProperty("user.home"));
        // The test JVM's user.home may not exist yet.
        home.mkdirs();
        File data = new File(home, "Identax data");
        File matrix = new File(data, "matrix");
        File workspace = new File(data, "workspace");
        for (File dir : new File[]{matrix, workspace}) {
            dir.mkdirs();
            // Leftover files are deleted, so each caller starts with the example matrix only.
            for (File f : dir.listFiles()) f.delete();
        }
        PropsManager.setProp("path.data", data.toString());
        PropsManager.setProp("path.matrix", matrix.toString());
        PropsManager.setProp("path.workspace", workspace.toString());
        // Saved, so a later loadProps reads these paths.
        PropsManager.saveProps();
        FileUtils.copyFromJAR("/examples/Example.imat", matrix + "/Example.imat");
        FileUtils.copyFromJAR("/examples/example_log.txt", data + "/summary_template.txt");
        return data;
    }

    /** A matrix whose prob[test][taxon] is given row by row. */
    public static Matrix matrix(String[] tests, String[] taxa, float[][] prob) {
        Matrix m = new Matrix();
        m.name = "Small";
        m.test_names = tests;
        m.taxa_names = taxa;
        // Stored as given, with no integrity check. The array needs one row per test and one
        // column per taxon.
        m.prob_test_taxa = prob;
        return m;
    }
}
