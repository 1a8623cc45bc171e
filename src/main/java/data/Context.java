/*
 * Holds the state of one identification: per-test done flags, results, separation counts and
 * values, plus per-taxon scores and live flags. Identifiers read and overwrite these arrays in
 * place. splitContex forks the state into independent negative and positive copies for tree
 * building. The sort methods turn the arrays into index rankings ordered by IndexedItem.
 */
package data;

import java.util.ArrayList;
import java.util.Arrays;

import utils.ArrayUtils;

public class Context implements Cloneable {

    public boolean[] test_done;
    public int[] test_sepa;
    public int[] test_resu;
    public float[] test_valu;
    public float[] taxa_prob;
    public boolean[] taxa_live;

    private Context() {
    }

    public Context(Matrix m, int[] testResRef) {
        test_done = new boolean[m.testN()];
        test_sepa = new int[m.testN()];
        test_valu = new float[m.testN()];
        taxa_prob = new float[m.taxaN()];
        taxa_live = new boolean[m.taxaN()];

        // The caller's result array is kept by reference, not copied, so results recorded here and
        // by the caller are shared.
        test_resu = testResRef;

        Arrays.fill(test_done, false);
        Arrays.fill(test_sepa, 0);
        Arrays.fill(test_valu, 0f);
        Arrays.fill(taxa_prob, 1f);
        Arrays.fill(taxa_live, true);
    }

    public Context(Matrix m) {
        test_done = new boolean[m.testN()];
        test_sepa = new int[m.testN()];
        test_valu = new float[m.testN()];
        test_resu = new int[m.testN()];

        taxa_prob = new float[m.taxaN()];
        taxa_live = new boolean[m.taxaN()];

        Arrays.fill(test_done, false);
        Arrays.fill(test_sepa, 0);
        Arrays.fill(test_valu, 0f);
        Arrays.fill(test_sepa, 0);
        Arrays.fill(taxa_prob, 1f);
        Arrays.fill(taxa_live, true);
    }

    /**
     * Marks testId done on this Context before cloning, so both children inherit that flag. A live
     * taxon stays in the positive child only when its probability reaches the upper limit, and in
     * the negative child only at or below the lower limit; in between it is dropped from both. Its
     * kept score is multiplied by prob or by 1-prob. Example: 0.9 on score 1 leaves 0.9 in the
     * positive child and drops the taxon from the negative one. Any exception is rethrown as a
     * DataException carrying only its message.
     */
    public Context[] splitContex(int testId, Matrix m, Configuration cnf) throws DataException {



        try {
            test_done[testId] = true;
            Context neg = this.clone();
            Context pos = this.clone();

            //aliveTaxa contain only the indexes of the alive the taxa
            int[] aliveTaxa = ArrayUtils.indexesOf(taxa_live, true);

            for (int i = 0; i < aliveTaxa.length; i++) {
                int taxaId = aliveTaxa[i];
                float prob = m.prob_test_taxa[testId][taxaId];
                if (prob >= cnf.getSignalScoreLimitUpp()) {
                    neg.taxa_live[taxaId] = false;
                    pos.taxa_prob[taxaId] *= prob;
                } else if (prob <= cnf.getSignalScoreLimitLow()) {
                    pos.taxa_live[taxaId] = false;
                    neg.taxa_prob[taxaId] *= (1 - prob);
                } else {
                    pos.taxa_live[taxaId] = false;
                    neg.taxa_live[taxaId] = false;
                }

                if (neg.taxa_prob[taxaId] < cnf.getMinAliveScore()) {
                    neg.taxa_live[taxaId] = false;
                }
                if (pos.taxa_prob[taxaId] < cnf.getMinAliveScore()) {
                    pos.taxa_live[taxaId] = false;
                }
            }

            pos.test_resu[testId] = Matrix.TEST_POS;
            neg.test_resu[testId] = Matrix.TEST_NEG;
            
            return new Context[]{neg, pos};
        } catch (Exception ex) {
            throw new DataException(ex.getMessage());
        }
    }

    /**
     * Ranks all taxa, dead ones included, by descending score. Arrays.sort on objects is stable,
     * so equal scores keep ascending index order.
     */
    public int[] sortTaxaByProb() {
        int taxaN = taxa_prob.length;
        IndexedItem[] ii = new IndexedItem[taxaN];
        int[] res = new int[taxaN];

        for (int i = 0; i < taxaN; i++) {
            ii[i] = new IndexedItem(i, taxa_prob[i]);
        }

        Arrays.sort(ii);
        for (int i = 0; i < taxaN; i++) {
            res[i] = ii[i].index;
        }
        return res;
    }

    public int getBestTaxaIndex() {

        return ArrayUtils.highestValueIndex(taxa_prob);
    }

    /**
     * Orders the given test indexes by separation count, then by summed gap, both descending. It
     * uses the values written by the last ranking pass.
     */
    public int[] sortTestByVal(int[] arr) {
        if (arr == null || arr.length < 1) {
            return null;
        }

        IndexedItem[] ii = new IndexedItem[arr.length];
        int[] res = new int[arr.length];

        for (int i = 0; i < arr.length; i++) {
            ii[i] = new IndexedItem(arr[i], test_sepa[arr[i]], test_valu[arr[i]]);
        }

        Arrays.sort(ii);

        for (int i = 0; i < arr.length; i++) {
            res[i] = ii[i].index;
        }

        return res;
    }

    /**
     * Lists (taxon, test) pairs where one of the top getBestScoredCount taxa by score expected a
     * clear result on a done test, but the recorded result differs. Tests whose expected
     * probability lies between the limits are skipped. Example: expected 0.9 gives signal 1, so a
     * recorded -1 is listed. Returns null when no test is done or nothing disagrees.
     */
    public int[][] getIncoValues(Matrix m, Configuration c) {
        int[] doneTest = ArrayUtils.indexesOf(test_done, true);
        if (doneTest == null) {
            return null;
        }

        int[] sortedTaxa = sortTaxaByProb();
        if (sortedTaxa == null) {
            return null;
        }

        ArrayList<int[]> inconPairs = new ArrayList<int[]>(c.getBestScoredCount());

        for (int i = 0; i < sortedTaxa.length && i < c.getBestScoredCount(); i++) {
            for (int j = 0; j < doneTest.length; j++) {
                float expProb = m.prob_test_taxa[doneTest[j]][sortedTaxa[i]];
                int signal;
                if (expProb >= c.getSignalScoreLimitUpp()) {
                    signal = 1;
                } else if (expProb <= c.getSignalScoreLimitLow()) {
                    signal = -1;
                } else {
                    continue;
                }

                if (test_resu[doneTest[j]] != signal) {
                    int[] temp = new int[2];
                    temp[0] = sortedTaxa[i];
                    temp[1] = doneTest[j];

                    inconPairs.add(temp);
                }
            }
        }
        if (inconPairs.isEmpty()) {
            return null;
        }

        int[][] ret = new int[inconPairs.size()][2];
        for (int i = 0; i < inconPairs.size(); i++) {
            ret[i][0] = inconPairs.get(i)[0];
            ret[i][1] = inconPairs.get(i)[1];
        }

        return ret;
    }

    @Override
    protected Context clone() throws CloneNotSupportedException {
        Context ret = new Context();

        ret.test_done = this.test_done.clone();
        ret.test_sepa = this.test_sepa.clone();
        ret.test_valu = this.test_valu.clone();
        ret.test_resu = this.test_resu.clone();
        ret.taxa_live = this.taxa_live.clone();
        ret.taxa_prob = this.taxa_prob.clone();

        return ret;
    }
}
