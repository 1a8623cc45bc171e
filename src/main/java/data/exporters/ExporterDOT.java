/*
 * Renders a decision tree as a Graphviz DOT digraph in a UTF-8 temporary file. The public method
 * writes the graph header and footer around a recursive walk from the root. The walk writes each
 * test node and its edges labelled - and +, and writes the taxa leaves in red with their value as
 * a percentage. Node ids come from each node's identity hash.
 */
package data.exporters;

import core.Tree;

import data.DataException;
import data.Matrix;
import data.TreeNode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;

public final class ExporterDOT {
	
	public static File writeDOT(Tree t) throws DataException {
		try {
			// No suffix is given, so the file gets the default .tmp suffix. It is returned to the
			// caller and is not deleted here.
			File tmp = File.createTempFile("identaxtree", null);
			// The file is closed even if writing fails.
			try (OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(tmp), "UTF-8")) {
			
			out.write("digraph IDENTAX_TREE {\n");
			out.write("	rankdir=LR;\n");
			out.write("	size=\"8,5\";\n");
			out.write("	node [shape = record];\n\n");
			
			writeDOT(t.root, t.mat, out);
			
			out.write("}\n");
			}
			
			return tmp;
		}catch (Exception ex){
			ex.printStackTrace();
			throw new DataException(ex.getMessage(), ex);
		}
	}
	
	/**
	 * Only test nodes are expanded. A taxa child gets its node line from its parent, so a root
	 * that is itself a taxa node writes no nodes. Negative branches are written before positive
	 * ones.
	 */
	private static void writeDOT(TreeNode t, Matrix mat, OutputStreamWriter out) throws IOException{
		if (t==null) return;
		
		if (t.nodeType==TreeNode.TEST_NODE){
			out.write("	"+getNodeLine(t, mat, false));
			
			//gen-
			if (t.negBrench != null){
				if (t.negBrench.nodeType==TreeNode.TAXA_NODE){
					out.write("	"+getNodeLine(t.negBrench, mat, true));
					out.write("	"+getNodeId(t)+" -> ");
					out.write(getNodeId(t.negBrench));
					out.write(" [label=\"-\"];\n");
				}else{
					out.write("	"+getNodeId(t)+" -> ");
					out.write(getNodeId(t.negBrench));
					out.write(" [label=\"-\"];\n");
					writeDOT(t.negBrench, mat, out);
				}
			}
			
			//gen+
			if (t.posBrench != null){
				if (t.posBrench.nodeType==TreeNode.TAXA_NODE){
					out.write("	"+getNodeLine(t.posBrench, mat, true));
					out.write("	"+getNodeId(t)+" -> ");
					out.write(getNodeId(t.posBrench));
					out.write(" [label=\"+\"];\n");
				}else{
					out.write("	"+getNodeId(t)+" -> ");
					out.write(getNodeId(t.posBrench));
					out.write(" [label =\"+\"];\n");
					writeDOT(t.posBrench, mat, out);
				}
			}
		}
	}
	
	private static String getNodeId(TreeNode tn){
		// TreeNode has no toString of its own, so stripping the class prefix leaves the hex hash
		// code, which is quoted to form the DOT id.
		return "\""+(tn.toString().replaceAll("data.TreeNode@",""))+"\"";
	}

	private static String getNodeLine(TreeNode tn, Matrix m, boolean isTaxa){
		// The pattern multiplies by 100 and has no required integer digit, so 0.5 shows as 50.00%
		// and 0.005 as .50%.
		DecimalFormat df = new DecimalFormat("#.00%");
		
		if (isTaxa){
			return getNodeId(tn)+" [label=\""+m.taxa_names[tn.indexId]+" ("+df.format(tn.value)+")"
					+"\" color=\"red\"];\n";
		}else{
			return getNodeId(tn)+" [label=\""+m.test_names[tn.indexId]+"\"];\n";
		}
	}
}
