/*
 * Builds the matrix library panel without showing it and drives it through its components. It
 * renames the selected matrix through the info panel's fields and confirm button. The list
 * selection, the stored matrix and the button's visibility must follow each rename. Components are
 * found by a depth-first search of the container tree, by type and, for buttons, by text.
 */
package gui.matrixLibrary;

import static org.junit.Assert.*;

import data.Matrix;
import data.SerialManager;
import data.TestData;

import gui.myClasses.JListMatrix;
import gui.myWindows.PanelMatrixInfo;

import java.awt.Component;
import java.awt.Container;
import java.util.function.Predicate;

import javax.swing.JButton;

import org.junit.Test;

/**
 * The matrix library panel as the program builds it (without showing it).
 */
public class PanelLibraryTest {

    @Test
    public void savingANameThatMovesTheMatrixInTheListKeepsItSelected() throws Exception {
        TestData.firstRun();
        Matrix m = SerialManager.loadMatrix("Example");
        // Two more matrices let a renamed entry change its position in the list.
        for (String name : new String[]{"strep", "Staphylococci"}) {
            m.name = name;
            SerialManager.saveMatrix(m, name);
        }
        PanelLibrary panel = new PanelLibrary();
        JListMatrix list = find(panel, JListMatrix.class);
        PanelMatrixInfo info = find(panel, PanelMatrixInfo.class);
        list.setSelectedValue("strep", false);
        int before = list.getSelectedIndex();

        // The list follows the folder's file listing, so names are tried until one moves the matrix
        for (int i = 0; list.getSelectedIndex() == before; i++) {
            // Bounded at 26 tries, one for each letter A to Z.
            assertTrue("no new name moved the matrix in the list", i < 26);
            String name = "Streptococci " + (char) ('A' + i);
            info.textName.setText(name);
            info.textareaDesc.setText("renamed");
            // Editing the name or description shows the confirm button.
            assertTrue(info.buttonConfirm.isVisible());
            info.buttonConfirm.doClick();
            // After confirming, the selection follows the matrix to its new name, and the button
            // hides again.
            assertEquals(name, list.getSelectedValue());
            assertEquals(name, info.textName.getText());
            assertFalse(info.buttonConfirm.isVisible());
            assertEquals("renamed", SerialManager.loadMatrix(name).info);
        }

        // Export with the selection cleared does nothing and leaves later edits tracked
        list.clearSelection();
        // The export button is picked out by its text.
        find(panel, JButton.class, b -> b.getText().equals("Export")).doClick();
        info.textName.setText("edited");
        // Edits are still tracked after the export, so confirm shows again.
        assertTrue(info.buttonConfirm.isVisible());
    }

    private static <T> T find(Container parent, Class<T> type) {
        return find(parent, type, c -> true);
    }

    /**
     * Checks each child before its own children, returns the first match in component order, and
     * returns null when nothing matches.
     */
    private static <T> T find(Container parent, Class<T> type, Predicate<T> match) {
        for (Component c : parent.getComponents()) {
            if (type.isInstance(c) && match.test(type.cast(c))) return type.cast(c);
            T found = c instanceof Container ? find((Container) c, type, match) : null;
            if (found != null) return found;
        }
        return null;
    }
}
