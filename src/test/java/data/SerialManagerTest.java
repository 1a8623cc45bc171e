/*
 * Exercises the matrix and workspace library on disk, each test starting from a fresh firstRun
 * library. Renaming a matrix carries workspaces that refer to it along with it. Deleting a matrix
 * deletes the workspaces on it. Save, load and delete report bad names or missing files as
 * DataException with fixed messages.
 */
package data;

import static org.junit.Assert.*;

import data.importers.ImporterIMAT;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SerialManagerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void library() throws Exception {
        // Runs before every test, emptying both folders and restoring the example, so files from
        // one test never reach another.
        TestData.firstRun();
    }

    @Test
    public void libraryRenamesExportsAndDeletesWithItsWorkspaces() throws Exception {
        // a workspace on the matrix, its file named otherwise, follows the rename
        SerialManager.saveWorkspace(new Workspace("Kept", "", "Example", new Configuration()), "Kept file");
        // Arguments are old name, new name and new info; the name returned is the one the matrix
        // is stored under and is used from here on.
        String name = SerialManager.updateMatrix("Example", "Enterobacteria", "Renamed");
        assertEquals("Enterobacteria", SerialManager.loadWorkspace("Kept file").nameRefMatrix);
        assertArrayEquals(new String[]{"Enterobacteria"}, SerialManager.getMatrixNames());
        assertFalse(SerialManager.matrixExists("Example"));
        Matrix renamed = SerialManager.loadMatrix(name);
        assertEquals("Enterobacteria", renamed.name);
        assertEquals("Renamed", renamed.info);

        File out = tmp.newFolder("export");
        // The export lands as copy.imat in the given folder and imports back with the matrix's own
        // name.
        SerialManager.exportMatrix(name, "copy", out.toString());
        assertEquals("Enterobacteria", ImporterIMAT.importFile(new File(out, "copy.imat")).name);

        SerialManager.saveMatrix(renamed, "Other");
        SerialManager.saveWorkspace(new Workspace("On it", "", name, new Configuration()), "On it");
        SerialManager.saveWorkspace(new Workspace("On other", "", "Other", new Configuration()), "On other");
        // Deleting the matrix removes "On it" with it and keeps "On other", whose matrix is Other.
        SerialManager.deleteMatrix(name);
        assertFalse(SerialManager.matrixExists(name));
        assertArrayEquals(new String[]{"On other"}, SerialManager.getWorkspaceNames());
    }

    @Test
    public void workspaceIsSavedListedLoadedAndDeleted() throws Exception {
        Configuration cnf = new Configuration();
        // A non-default found value shows that the configuration is stored with the workspace.
        cnf.setFoundValue(0.8f);
        Workspace ws = new Workspace(Workspace.getDefaultName(), "note", "Example", cnf);
        // One result each way, on different tests, must come back unchanged.
        ws.test_res[2] = Matrix.TEST_POS;
        ws.test_res[5] = Matrix.TEST_NEG;
        SerialManager.saveWorkspace(ws, ws.name);

        assertEquals(Arrays.asList(ws.name), Arrays.asList(SerialManager.getWorkspaceNames()));
        Workspace back = SerialManager.loadWorkspace(ws.name);
        assertArrayEquals(ws.test_res, back.test_res);
        assertEquals("Example", back.nameRefMatrix);
        assertEquals(0.8f, back.config.getFoundValue(), 0f);

        SerialManager.deleteWorkspace(ws.name);
        // With the last workspace gone, the listing is null rather than an empty array.
        assertNull(SerialManager.getWorkspaceNames());
    }

    @Test
    public void invalidNamesAndMissingFilesAreErrors() {
        // Expected message for each step of the loop, in order; the delete message names the file
        // with its .iws extension.
        String[] expected = {"Save: Invalid name", "Load: Invalid name", "Delete: no such file or directory: nothing.iws",
                "Save: Invalid name"};
        for (int i = 0; i < expected.length; i++) {
            try {
                if (i == 0) SerialManager.saveMatrix(new Matrix(), "");
                if (i == 1) SerialManager.loadMatrix(null);
                if (i == 2) SerialManager.deleteWorkspace("nothing");
                // An empty new name makes the rename fail before anything moves.
                if (i == 3) SerialManager.updateMatrix("Example", "", "");
                fail(expected[i]);
            } catch (DataException e) {
                assertEquals(expected[i], e.getMessage());
            }
        }
        // the failed rename leaves the matrix in place
        assertTrue(SerialManager.matrixExists("Example"));
    }
}
