/*
 * Holds the identification table: test and taxon names plus prob_test_taxa. Row i, column j gives
 * the probability that test i is positive for taxon j. The result constants are the codes stored
 * in Context.test_resu. testIntegrity checks the table's shape and range against the name arrays.
 */
package data;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;

public class Matrix implements Serializable {

    final static long serialVersionUID = 1l;
    public static final float MISS_VALUE = 0.5f;
    public static final int TEST_MISS = 0;
    public static final int TEST_POS = 1;
    public static final int TEST_NEG = -1;
    public String name = "";
    public String info = "";
    public String[] test_names;
    public String[] taxa_names;
    public Date importDate = new Date();
    public float[][] prob_test_taxa;

    /**
     * Sizes come from the name arrays, not from the table, so Context arrays built from them match
     * the table only when testIntegrity passes.
     */
    public int testN() {
        if (test_names != null) {
            return test_names.length;
        }
        return 0;
    }

    public int taxaN() {
        if (taxa_names != null) {
            return taxa_names.length;
        }
        return 0;
    }

    /**
     * Throws a DataException unless every name and the probability table are present, the table is
     * testN() by taxaN() and every probability lies in 0..1.
     */
    public void testIntegrity() throws DataException {
        if (test_names == null || taxa_names == null || prob_test_taxa == null
                || Arrays.asList(test_names).contains(null) || Arrays.asList(taxa_names).contains(null)) {
            throw new DataException("Matrix without names or probabilities");
        }
        if (prob_test_taxa.length != testN()) {
            throw new DataException("Matrix has " + prob_test_taxa.length + " probability rows for " + testN() + " tests");
        }
        for (int i = 0; i < testN(); i++) {
            if (prob_test_taxa[i] == null || prob_test_taxa[i].length != taxaN()) {
                throw new DataException("Test \"" + test_names[i] + "\" has not one probability per taxon");
            }
            for (int j = 0; j < taxaN(); j++) {
                // The negated form also rejects NaN, since every comparison with NaN is false.
                if (!(prob_test_taxa[i][j] >= 0 && prob_test_taxa[i][j] <= 1)) {
                    throw new DataException("Probability of test \"" + test_names[i] + "\" for taxon \"" + taxa_names[j] + "\" is outside 0..1");
                }
            }
        }
    }
}
