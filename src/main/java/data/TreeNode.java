/*
 * A binary tree node whose indexId selects a test name or a taxa name in a Matrix, depending on
 * nodeType; isFinal holds when neither branch is set.
 */
package data;

public class TreeNode{
		public static final int TAXA_NODE = 0;
		public static final int TEST_NODE = 1;
		
		public int indexId;
		public float value;
		public int taxasBelow = 0;
		
		public TreeNode posBrench;
		public TreeNode negBrench;
		
		public int nodeType;
		
		public boolean isFinal(){
			if (this.negBrench==null && this.posBrench==null){
				return true;
			}else{
				return false;
			}
		}
	}
