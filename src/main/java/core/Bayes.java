/*
 * Applies observed test results to the shared Context as Bayesian likelihood updates. Each taxon's
 * score is multiplied by the chance of the observed result, and taxa that fall below the alive
 * threshold are marked dead. The Identifier sum is then rebuilt so scores can be normalised. The
 * second constructor replays a whole result array and skips zero entries.
 */
package core;

import data.Configuration;
import data.Context;
import data.Matrix;

public final class Bayes extends Identifier {

    public Bayes(Context con, Matrix mat, Configuration cnf) {
        super(con, mat, cnf);
    }

    public Bayes(Context con, Matrix mat, Configuration cnf, int[] test_resu) throws CoreException {
        super(con, mat, cnf);

        for (int i = 0; i < test_resu.length; i++) {
            if (test_resu[i] != 0) {
                run(i, test_resu[i]);
            }
        }
    }

    /**
     * A missing result returns before the test is marked done. Example: probability 0.8 on a score
     * of 1 gives 0.8 if the result is positive and 0.2 if it is negative. A certain mismatch
     * multiplies by the zero-skip value instead of 0, and with the defaults 0.01 is below 0.017,
     * so the taxon dies. The sum also counts dead taxa.
     */
    public void run(int idTest, int result) throws CoreException {
        if (result == Matrix.TEST_MISS) {
            return;
        }

        if (con.test_done[idTest]) {
            throw new CoreException("Already done test");
        }

        con.test_done[idTest] = true;
        con.test_resu[idTest] = result;
        sum = 0f;

        for (int idTaxa = 0; idTaxa < con.taxa_prob.length; idTaxa++) {

            float prob = mat.prob_test_taxa[idTest][idTaxa];

            if (result == Matrix.TEST_POS) {
                if (prob == 0) {
                    con.taxa_prob[idTaxa] *= cnf.getZeroSkipValue();
                } else {
                    con.taxa_prob[idTaxa] *= prob;
                }
            } else if (result == Matrix.TEST_NEG) {
                if (prob == 1) {
                    con.taxa_prob[idTaxa] *= cnf.getZeroSkipValue();
                } else {
                    con.taxa_prob[idTaxa] *= (1 - prob);
                }
            }

            if (con.taxa_prob[idTaxa] < cnf.getMinAliveScore()) {
                con.taxa_live[idTaxa] = false;
            }

            sum = sum + con.taxa_prob[idTaxa];
        }

    }
}
