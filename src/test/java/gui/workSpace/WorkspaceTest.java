/*
 * Drives identification on the shipped example matrix through a workspace panel built in code.
 * Results set by table clicks or by selecting radio buttons update the workspace results and the
 * execution context's scores. Those scores decide the best taxon and the recommended tests. A
 * workspace whose results already identify a taxon opens with the found panel in place of the info
 * panel. The text summary must fill every placeholder of the copied template.
 */
package gui.workSpace;

import static org.junit.Assert.*;

import data.Configuration;
import data.TestData;
import data.Workspace;
import data.exporters.ExporterTXT;

import gui.myClasses.JRadioButtonTest;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Identification on the shipped example matrix, through the workspace panel as the program builds
 * it (without showing it).
 */
public class WorkspaceTest {

    /**
     * Test and taxon indexes in the example matrix.
     */
    static final int VOGES_PROSKAUER = 2, LYSINE = 7, GELATIN = 10;
    static final int SERRATIA = 6;
    /**
     * Position of each button within a test's row of rbt.
     */
    static final int PLUS = 0, MINUS = 1, UNKNOWN = 2;

    @BeforeClass
    public static void library() throws Exception {
        TestData.firstRun();
    }

    private static PanelWSMain open(int... positives) throws Exception {
        Workspace ws = new Workspace("ws", "comment", "Example", new Configuration());
        // A result of 1 is positive; the panel is built with these results already applied.
        for (int t : positives) ws.test_res[t] = 1;
        return new PanelWSMain(ws);
    }

    @Test
    public void resultsEnteredInTheTableRescoreAndRecommend() throws Exception {
        PanelWSMain panel = open();
        // With no results, no found panel is created.
        assertNull(panel.panelFound);
        WorkspaceManager wm = panel.wsMan;
        JRadioButtonTest[][] buttons = panel.panelResults.rbt;
        float[][] p = wm.refMat.prob_test_taxa;

        // A click on the "+" cell is handed by the cell editor to the button the cell holds
        JTable table = panel.panelResults.tableRes;
        // Table column 1 holds the plus button, one past its position in rbt.
        assertTrue(table.editCellAt(LYSINE, 1));
        ((JRadioButtonTest) table.getEditorComponent()).doClick();
        // The click ends editing through the cell editor's listener.
        assertFalse(table.isEditing());
        assertSame(buttons[LYSINE][PLUS], table.getValueAt(LYSINE, 1));
        assertEquals(1, wm.ws.test_res[LYSINE]);
        assertTrue(wm.exeCon.test_done[LYSINE]);
        for (int j = 0; j < p[LYSINE].length; j++) {
            // Each taxon's score after one positive is the test's probability, or the zero-skip
            // value where that probability is 0.
            float factor = p[LYSINE][j] == 0 ? wm.ws.config.getZeroSkipValue() : p[LYSINE][j];
            assertEquals(factor, wm.exeCon.taxa_prob[j], 1e-6f);
        }
        // Serratia now scores highest and fills the first row of the taxa table.
        assertEquals(SERRATIA, wm.id.getTaxaIndex()[0]);
        assertEquals("Serratia marcescens", panel.panelInfo.tableTaxa.getValueAt(0, 1));

        // Alive now: E. coli, Salmonella, Klebsiella, Serratia. Voges-Proskauer splits them two
        // against two; gelatin sets Serratia apart from the other three.
        int[] allVsAll = wm.id.getTestIndex();
        // A done test is no longer recommended.
        assertFalse(Arrays.stream(allVsAll).anyMatch(t -> t == LYSINE));
        assertEquals(VOGES_PROSKAUER, allVsAll[0]);
        // test_sepa counts separated taxon pairs: two against two gives 2 × 2 = 4.
        assertEquals(4, wm.exeCon.test_sepa[VOGES_PROSKAUER]);
        // Ranked against the best taxon alone, gelatin comes first; one against three gives 3
        // pairs.
        assertEquals(GELATIN, wm.id.getTestIndex(wm.id.getBestTaxaIndex())[0]);
        assertEquals(3, wm.exeCon.test_sepa[GELATIN]);

        // Selecting minus replaces the positive: the result becomes -1 and the scores are rebuilt.
        buttons[LYSINE][MINUS].setSelected(true);
        assertEquals(-1, wm.ws.test_res[LYSINE]);
        for (int j = 0; j < p[LYSINE].length; j++) {
            // Each score is now 1 - p, with the zero-skip value where p is 1.
            float factor = p[LYSINE][j] == 1 ? wm.ws.config.getZeroSkipValue() : 1 - p[LYSINE][j];
            assertEquals(factor, wm.exeCon.taxa_prob[j], 1e-6f);
        }

        buttons[GELATIN][PLUS].setSelected(true);
        // Clear resets every result to 0 and every score to 1, undoing gelatin as well.
        panel.panelResults.clearButton.doClick();
        assertArrayEquals(new int[wm.refMat.testN()], wm.ws.test_res);
        for (int j = 0; j < p[0].length; j++) assertEquals(1f, wm.exeCon.taxa_prob[j], 0f);
        assertFalse(wm.exeCon.test_done[LYSINE] || wm.exeCon.test_done[GELATIN]);
    }

    @Test
    public void identifiedTaxonSwitchesToTheFoundPanel() throws Exception {
        // These three positives identify Serratia when the panel is built.
        PanelWSMain panel = open(VOGES_PROSKAUER, LYSINE, GELATIN);
        assertNotNull(panel.panelFound);
        assertEquals("Serratia marcescens", panel.panelFound.labelName.getText());
        assertTrue(Arrays.asList(panel.getComponents()).contains(panel.panelFound));
        assertFalse(Arrays.asList(panel.getComponents()).contains(panel.panelInfo));
        // Once a taxon is found, the result table is disabled.
        assertFalse(panel.panelResults.tableRes.isEnabled());
    }

    @Test
    public void summaryFillsTheTemplate() throws Exception {
        WorkspaceManager wm = open(VOGES_PROSKAUER, LYSINE, GELATIN).wsMan;
        String txt = ExporterTXT.getTXT(wm);
        // Expected lines include an inconsistent result: Klebsiella's gelatin, expected - at
        // 0.00%, given +.
        for (String line : new String[]{"Workspace:     ws", "Matrix:        Example (14 tests, 10 taxa)",
                "Identification limit: 95.00%", "Result:        OK", "Best taxon:    Serratia marcescens",
                "Done tests:    3", "  1. Voges-Proskauer: +", "  3. Gelatin hydrolysis: +",
                "  1. Klebsiella pneumoniae: ", "Klebsiella pneumoniae, Gelatin hydrolysis: expected - (0.00%), given +",
                ". Gelatin hydrolysis: + (90.00%)", ". Methyl red: VAR (20.00%)", ". Indole: - (1.00%)"}) {
            assertTrue(line + " in\n" + txt, txt.contains(line));
        }
        // No placeholder of the %NAME% form may be left unfilled.
        assertFalse(txt.contains("template") || txt.matches("(?s).*%[A-Z_]+%.*"));
        File written = ExporterTXT.writeTXT(wm);
        // The written file must hold exactly the same text.
        assertEquals(txt, new String(Files.readAllBytes(written.toPath())));

        String failed = ExporterTXT.getTXT(open().wsMan);
        assertTrue(failed.contains("Result:        FAIL"));
        assertTrue(failed.contains("Done tests:    0"));
        // With no results, the results section stays empty and identification fails.
        assertTrue(failed.contains("Test results:\n\n"));
        assertTrue(failed.contains("Identification failed"));
    }
}
