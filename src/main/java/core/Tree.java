/*
 * Builds a binary identification tree. Each node holds the best-separating untested test for its
 * Context, and that Context is split into negative and positive children. Recursion stops at a
 * lone live taxon whose score reaches the found value. Branches that identify no taxon come back
 * as null and are pruned, and each kept node counts the identified leaves below it.
 */
package core;

import data.Configuration;
import data.Context;
import data.Matrix;
import data.TreeNode;

import utils.ArrayUtils;

public class Tree extends Identifier {

    public TreeNode root = null;

    public Tree(Context con, Matrix mat, Configuration cnf) {
        super(con, mat, cnf);
    }

    public void run() throws Exception {
        // splitContex marks each chosen test done in the Context it splits, so the root test is
        // also marked done in this Identifier's own Context.
        this.root = recursiveTree(con);
    }

    private TreeNode recursiveTree(Context con) throws Exception {
        TreeNode current = new TreeNode();

        int[] aliveTaxa = ArrayUtils.indexesOf(con.taxa_live, true);
        int[] aliveTest = ArrayUtils.indexesOf(con.test_done, false);

        if (aliveTaxa == null) {
            aliveTaxa = new int[]{};
        }
        if (aliveTest == null) {
            aliveTest = new int[]{};
        }


        if (aliveTaxa.length == 1 && con.taxa_prob[aliveTaxa[0]] >= cnf.getFoundValue()) {
            current.indexId = aliveTaxa[0];
            current.negBrench = null;
            current.posBrench = null;
            current.nodeType = TreeNode.TAXA_NODE;
            current.value = con.taxa_prob[aliveTaxa[0]];
            current.taxasBelow = 1;
            return current;
        } else if (aliveTaxa.length == 1) {
            // A lone taxon below the found value, no live taxa, or live taxa with no tests left
            // all yield null. Each split marks one more test done, so the depth is bounded by the
            // number of tests.
            return null;
        } else if (aliveTaxa.length >= 1 && aliveTest.length >= 1) {
            int bestTestIndex = getBestTestIndex(con);
            current.indexId = bestTestIndex;
            current.nodeType = TreeNode.TEST_NODE;
            
            Context[] split = con.splitContex(bestTestIndex, mat, cnf);
            
            current.negBrench = recursiveTree(split[0]);
            current.posBrench = recursiveTree(split[1]);

            if (current.negBrench == null && current.posBrench == null) {
                return null;
            } else if (current.negBrench == null) {
                current.taxasBelow = current.posBrench.taxasBelow;
            } else if (current.posBrench == null) {
                current.taxasBelow = current.negBrench.taxasBelow;
            } else {
                current.taxasBelow = current.posBrench.taxasBelow + current.negBrench.taxasBelow;
            }
            return current;
        } else {
            return null;
        }
    }
}
