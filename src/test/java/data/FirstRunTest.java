/*
 * Checks the first-run setup. The settings file is deleted, firstRun writes the three paths and
 * the example files, and the properties are reloaded. The paths read back, the example matrix and
 * the summary template's placeholders must all match what firstRun made.
 */
package data;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class FirstRunTest {

    @Test
    public void firstRunMakesTheFoldersSettingsAndExamples() throws Exception {
        File settings = new File(System.getProperty("user.home"), ".identax");
        // Removing the settings file under user.home makes the values loaded below come from what
        // firstRun saves.
        settings.delete();

        File data = TestData.firstRun();

        PropsManager.getInstance().loadProps();
        assertEquals(data.toString(), PropsManager.getProp("path.data"));
        assertTrue(new File(PropsManager.getProp("path.matrix")).isDirectory());
        assertTrue(new File(PropsManager.getProp("path.workspace")).isDirectory());

        // The freshly emptied library holds the example alone.
        assertArrayEquals(new String[]{"Example"}, SerialManager.getMatrixNames());
        Matrix example = SerialManager.loadMatrix("Example");
        assertEquals("Example", example.name);
        example.testIntegrity();
        assertTrue(example.taxaN() > 2 && example.testN() > 2);

        String template = new String(Files.readAllBytes(new File(data, "summary_template.txt").toPath()), "UTF-8");
        assertTrue(template.contains("%WS_NAME%") && template.contains("%I_ID_EXP_RES%"));

        // With the settings and the data folder in place, no first-run dialog is opened (it
        // would fail here, without a display).
        PropsManager.checkProps();
    }
}
