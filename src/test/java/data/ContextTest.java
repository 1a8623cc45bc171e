/*
 * Checks Context on one test over three taxa at 0.9, 0.1 and 0.5. Splitting on the test makes a
 * negative and a positive child context, each keeping only the taxa that clearly expect that
 * result. Inconsistent results are reported as taxon and test index pairs. IndexedItem ordering
 * and the empty case of sortTestByVal are checked too.
 */
package data;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class ContextTest {

    private final Configuration cnf = new Configuration();
    private final Matrix m = TestData.matrix(new String[]{"T0"}, new String[]{"high", "low", "middle"},
            new float[][]{{0.9f, 0.1f, 0.5f}});

    @Test
    public void splitKeepsEachTaxonOnTheBranchOfItsExpectedResult() throws Exception {
        Context con = new Context(m);
        // The split comes back as negative branch first, then positive.
        Context[] split = con.splitContex(0, m, cnf);
        Context neg = split[0], pos = split[1];
        assertTrue(con.test_done[0] && neg.test_done[0] && pos.test_done[0]);
        // Middle, at 0.5, clearly expects neither result, so it is live on neither branch.
        assertArrayEquals(new boolean[]{false, true, false}, neg.taxa_live);
        assertArrayEquals(new boolean[]{true, false, false}, pos.taxa_live);
        // Low's score on the negative branch is 1 - 0.1 = 0.9.
        assertEquals(0.9f, neg.taxa_prob[1], 1e-6f);
        assertEquals(0.9f, pos.taxa_prob[0], 1e-6f);
        assertEquals(Matrix.TEST_NEG, neg.test_resu[0]);
        assertEquals(Matrix.TEST_POS, pos.test_resu[0]);
        // The parent is marked done but keeps no result.
        assertEquals(Matrix.TEST_MISS, con.test_resu[0]);
    }

    @Test
    public void inconsistentResultsAreThoseAgainstAClearExpectation() throws Exception {
        Context con = new Context(m);
        // With no test done there is nothing to contradict, so the result is null.
        assertNull(con.getIncoValues(m, cnf));
        con.test_done[0] = true;
        con.test_resu[0] = Matrix.TEST_NEG;
        int[][] inco = con.getIncoValues(m, cnf);
        assertEquals(1, inco.length);
        // Rows read as taxon, then test: a negative contradicts high (0.9), giving {0, 0}.
        assertArrayEquals(new int[]{0, 0}, inco[0]);
        con.test_resu[0] = Matrix.TEST_POS;
        // A positive contradicts low (0.1) instead; middle never counts.
        assertArrayEquals(new int[]{1, 0}, con.getIncoValues(m, cnf)[0]);

        // a result run by Bayes on a context of its own is kept there too
        Context run = new Context(m);
        new core.Bayes(run, m, cnf).run(0, Matrix.TEST_POS);
        assertArrayEquals(new int[][]{{1, 0}}, run.getIncoValues(m, cnf));
    }

    @Test
    public void indexedItemsSortByValueThenSecondValueDescending() {
        IndexedItem[] items = {new IndexedItem(0, 1f, 0.2f), new IndexedItem(1, 3f), new IndexedItem(2, 1f, 0.7f)};
        Arrays.sort(items);
        // 3 comes first; the two tied at 1 then order by second value descending, 0.7 before 0.2.
        assertArrayEquals(new int[]{1, 2, 0}, new int[]{items[0].index, items[1].index, items[2].index});
        // An empty index array yields null.
        assertNull(new Context(m).sortTestByVal(new int[0]));
    }
}
