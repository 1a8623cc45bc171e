/*
 * Base class for identification strategies: it holds the Context being scored, the probability
 * Matrix and the Configuration. It ranks untested tests by how well they split the live taxa.
 * Ranking writes separation counts and gap sums into the Context's test_sepa and test_valu arrays,
 * then sorts the untested tests by those values. Subclasses update the Context, and normTaxaProb
 * divides each score by the sum they keep.
 */
package core;

import data.Configuration;
import data.Context;
import data.Matrix;

import java.util.Arrays;

import utils.ArrayUtils;

public abstract class Identifier {

    public Configuration cnf;
    public Context con;
    public final Matrix mat;
    public float sum;

    public Identifier(Context con, Matrix mat, Configuration cnf) {
        this.cnf = cnf;
        this.mat = mat;
        this.con = con;

        // A fresh Context starts every taxon score at 1, so taxaN is their total and normTaxaProb
        // gives 1/taxaN each until a subclass recomputes sum.
        this.sum = mat.taxaN();
    }

    public int[] getTaxaIndex() {
        return con.sortTaxaByProb();
    }

    public int getBestTaxaIndex() {
        return con.getBestTaxaIndex();
    }

    public int[] getTestIndex() {
        return getTestIndex(con);
    }

    /**
     * Scores each untested test over every unordered pair of live taxa. A pair the test separates
     * adds 1 to its count and the absolute probability gap to its value. Example: live taxa at 0.9
     * and 0.1 give count 1 and value 0.8. Returns null when no untested test remains.
     */
    public int[] getTestIndex(final Context con) {
        int[] aliveTaxa = ArrayUtils.indexesOf(con.taxa_live, true);
        if (aliveTaxa == null) {
            aliveTaxa = new int[]{};
        }
        int[] aliveTest = ArrayUtils.indexesOf(con.test_done, false);
        if (aliveTest == null) {
            return null;
        }

        Arrays.fill(con.test_valu, 0);
        Arrays.fill(con.test_sepa, 0);

        for (int i = 0; i < aliveTest.length; i++) {
            for (int j = 0; j < aliveTaxa.length; j++) {
                for (int k = j + 1; k < aliveTaxa.length; k++) {
                    if (isSeparator(aliveTaxa[j], aliveTaxa[k], aliveTest[i])) {
                        con.test_sepa[aliveTest[i]]++;
                        con.test_valu[aliveTest[i]] += Math.abs(this.mat.prob_test_taxa[aliveTest[i]][aliveTaxa[j]] - this.mat.prob_test_taxa[aliveTest[i]][aliveTaxa[k]]);
                    }
                }
            }
        }

        return con.sortTestByVal(aliveTest);
    }

    public int[] getTestIndex(int idTaxa) {
        return getTestIndex(idTaxa, this.con);
    }

    /**
     * Only pairs formed by idTaxa and another live taxon count, so the top test best tells idTaxa
     * apart; idTaxa itself need not be alive.
     */
    public int[] getTestIndex(int idTaxa, final Context con) {

        //aliveTaxa contain only the indexes of the alive the taxa 
        //aliveTest contain only the indexes of the not-done test
        int[] aliveTaxa = ArrayUtils.indexesOf(con.taxa_live, true);
        if (aliveTaxa == null) {
            aliveTaxa = new int[]{};
        }

        int[] aliveTest = ArrayUtils.indexesOf(con.test_done, false);
        if (aliveTest == null) {
            return null;
        }

        Arrays.fill(con.test_valu, 0);
        Arrays.fill(con.test_sepa, 0);

        for (int i = 0; i < aliveTest.length; i++) {
            for (int j = 0; j < aliveTaxa.length; j++) {
                if (aliveTaxa[j] != idTaxa && isSeparator(idTaxa, aliveTaxa[j], aliveTest[i])) {
                    con.test_sepa[aliveTest[i]]++;
                    con.test_valu[aliveTest[i]] += Math.abs(this.mat.prob_test_taxa[aliveTest[i]][idTaxa] - this.mat.prob_test_taxa[aliveTest[i]][aliveTaxa[j]]);
                }
            }
        }

        return con.sortTestByVal(aliveTest);
    }

    /**
     * Reads element 0 of the ranking, so at least one untested test must remain.
     */
    public int getBestTestIndex() {
        return getTestIndex()[0];
    }

    public int getBestTestIndex(Context con) {
        return getTestIndex(con)[0];
    }

    public int getBestTestIndex(int idTaxa) {
        return getTestIndex(idTaxa)[0];
    }

    public int getBestTestIndex(int idTaxa, Context con) {
        return getTestIndex(idTaxa, con)[0];
    }

    public float normTaxaProb(int idTaxa) {
        if (sum == 0) {
            return 0f;
        }
        return this.con.taxa_prob[idTaxa] / this.sum;
    }

    /**
     * A pair is separated only when one probability reaches the upper limit and the other the
     * lower limit, giving signs 1 and -1. Example with the defaults: 0.9 and 0.1 multiply to -1,
     * so true; 0.9 and 0.5 give 0, so false.
     */
    protected boolean isSeparator(int idTaxa1, int idTaxa2, int idTest) {
        int simb1 = 0;
        int simb2 = 0;

        if (mat.prob_test_taxa[idTest][idTaxa1] >= cnf.getSignalScoreLimitUpp()) {
            simb1 = 1;
        }
        if (mat.prob_test_taxa[idTest][idTaxa1] <= cnf.getSignalScoreLimitLow()) {
            simb1 = -1;
        }

        if (mat.prob_test_taxa[idTest][idTaxa2] >= cnf.getSignalScoreLimitUpp()) {
            simb2 = 1;
        }
        if (mat.prob_test_taxa[idTest][idTaxa2] <= cnf.getSignalScoreLimitLow()) {
            simb2 = -1;
        }

        if (simb1 * simb2 == -1) {
            return true;
        } else {
            return false;
        }
    }
}
