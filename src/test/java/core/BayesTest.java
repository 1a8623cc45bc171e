/*
 * Checks the Bayes scorer on three tests by three taxa. A run multiplies each taxon's score by the
 * probability of the given result, kills taxa, marks the test done and rejects a second run of the
 * same test. isSeparator and getTestIndex rank tests by how well they split taxa.
 */
package core;

import static org.junit.Assert.*;

import data.Configuration;
import data.Context;
import data.Matrix;
import data.TestData;

import org.junit.Test;

public class BayesTest {

    private final Configuration cnf = new Configuration();
    private final Matrix m = TestData.matrix(new String[]{"T0", "T1", "T2"}, new String[]{"A", "B", "C"},
            new float[][]{{1f, 0f, 0.5f}, {0.9f, 0.1f, 0.5f}, {1f, 0f, 1f}});

    @Test
    public void resultsMultiplyTheScores() throws Exception {
        Bayes b = new Bayes(new Context(m), m, cnf);
        b.run(0, Matrix.TEST_POS);
        // a zero probability of a positive result counts as the zero-skip value, which kills B
        assertArrayEquals(new float[]{1f, 0.01f, 0.5f}, b.con.taxa_prob, 1e-6f);
        assertArrayEquals(new boolean[]{true, false, true}, b.con.taxa_live);
        // Normalised score of A: 1 divided by the sum of all scores, 1 + 0.01 + 0.5 = 1.51.
        assertEquals(1f / 1.51f, b.normTaxaProb(0), 1e-6f);

        // A missing result leaves the test not done.
        b.run(1, Matrix.TEST_MISS);
        assertFalse(b.con.test_done[1]);

        b.run(2, Matrix.TEST_NEG);
        // a probability of one for a negative result counts as the zero-skip value too
        assertArrayEquals(new float[]{0.01f, 0.01f, 0.005f}, b.con.taxa_prob, 1e-6f);
        // A and B tie at 0.01 and keep their index order; C, at 0.005, comes last.
        assertArrayEquals(new int[]{0, 1, 2}, b.getTaxaIndex());

        try {
            b.run(2, Matrix.TEST_POS);
            fail("a test applied twice");
        } catch (CoreException e) {
            assertEquals("Already done test", e.getMessage());
        }
    }

    @Test
    public void separatorsNeedOneClearPositiveAndOneClearNegative() {
        Bayes b = new Bayes(new Context(m), m, cnf);
        // Arguments read as two taxa, then a test: at T1, A has 0.9 and B 0.1, while A against C
        // (0.9, 0.5) and A against C at T2 (1, 1) do not split.
        assertTrue(b.isSeparator(0, 1, 1));
        assertFalse(b.isSeparator(0, 2, 1));
        assertFalse(b.isSeparator(0, 2, 2));
        assertTrue(b.isSeparator(1, 2, 2));
    }

    @Test
    public void testsRankBySeparationsThenByProbabilityGap() {
        Matrix two = TestData.matrix(new String[]{"narrow", "wide", "none"}, new String[]{"A", "B"},
                new float[][]{{0.9f, 0.1f}, {1f, 0f}, {0.5f, 0.5f}});
        Context con = new Context(two);
        Bayes b = new Bayes(con, two, cnf);
        // Narrow and wide each split A from B once; wide ranks first on the larger gap (1 against
        // 0.8), and none splits nothing.
        assertArrayEquals(new int[]{1, 0, 2}, b.getTestIndex());
        assertArrayEquals(new int[]{1, 1, 0}, con.test_sepa);
        // With every test done, nothing is left to rank and null comes back.
        java.util.Arrays.fill(con.test_done, true);
        assertNull(b.getTestIndex());
    }
}
