/*
 * Exports a decision tree as TreeML in a new temporary file. The public method writes the header
 * and the four attribute declarations (name, confidence, taxasBelow, type). It then writes a fixed
 * root branch named STRAIN and hands the root node to the recursive overload. The overload walks
 * the tree depth first, turning taxa nodes into leaves and, for every other node, emitting one
 * branch per existing child. Names come from the tree's matrix and are escaped. Any failure is
 * rethrown as a DataException.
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

public class ExporterTreeML {
    
    /**
     * Writes the tree to TreeML format in a temporary file.
     * 
     * @throws DataException if error accessing the temporary file
     * @return File the temporary file containing the exported tree.
     */
    public static File writeTreeML(Tree tree) throws DataException{
         
        try{
            // A null suffix makes the JVM use ".tmp". The file is not deleted here, so the caller
            // owns it.
            File tmp = File.createTempFile("identaxtree", null);
            // The file is closed even if writing fails.
            try (OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(tmp), "UTF-8")) {
            
            out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            out.write("\n<!-- Tree generated with IDENTAX Taxonomical Identifier v1.0 -->\n\n");
            out.write("<tree>\n");
            out.write(" <declarations>\n");
            out.write("  <attributeDecl name=\"name\" type=\"String\" />\n");
            out.write("  <attributeDecl name=\"confidence\" type=\"Float\" />\n");
            out.write("  <attributeDecl name=\"taxasBelow\" type=\"Integer\" />\n");
            out.write("  <attributeDecl name=\"type\" type=\"String\" />\n");
            out.write(" </declarations>\n");
            out.write(" <branch>\n");
            out.write("  <attribute name=\"type\" value=\"STRAIN\" />\n");
            out.write("  <attribute name=\"name\" value=\"STRAIN\" />\n");
            // With no root, the document still holds the STRAIN branch, with a count of 0 and no
            // children.
            if(tree.root == null) out.write("  <attribute name=\"taxasBelow\" value=\"0\" />\n");
            else {
                out.write("  <attribute name=\"taxasBelow\" value=\""+tree.root.taxasBelow+"\" />\n");
                writeTreeML(tree.root, 0, tree.mat, out);
            }
            out.write(" </branch>\n");
            out.write("</tree>\n");
            }

            return tmp;
            
        }catch(Exception ex){
            // The original exception is kept as the cause.
            throw new DataException(ex.getMessage(), ex);
        }
    }
    
    
    private static void writeTreeML(TreeNode node, int level, Matrix mat, OutputStreamWriter out) throws IOException{
        String ident = " ";
        if(node == null) return;
        
        // The indent is one space plus one per level, so level 2 gives three spaces.
        for(int i = 0; i<level; i++) ident+=" ";
        
        // Write the leaf.
        if(node.nodeType == TreeNode.TAXA_NODE){
            out.write(ident+"<leaf>\n");
            out.write(ident+" <attribute name=\"name\" value=\""+escape(mat.taxa_names[node.indexId])+"\" />\n");
            out.write(ident+" <attribute name=\"confidence\" value=\""+node.value+"\" />\n");
            out.write(ident+" <attribute name=\"type\" value=\"taxa\" />\n");
            out.write(ident+"</leaf>\n");
            return;
        }
            
        // Write the brench of negative test
        if(node.negBrench != null){
            out.write(ident+"<branch>\n");
            // The count written is the child's own taxasBelow, not that of the test node.
            out.write(ident+" <attribute name=\"name\" value=\""+escape(mat.test_names[node.indexId])+" -\" />\n");
            out.write(ident+" <attribute name=\"taxasBelow\" value=\""+node.negBrench.taxasBelow+"\" />\n");
            out.write(ident+" <attribute name=\"type\" value=\"test\" />\n");
            
            // The negative branch is always written before the positive one.
            writeTreeML(node.negBrench, level+1, mat, out);
            out.write(ident+"</branch>\n");
        }

        if(node.posBrench != null){
            out.write(ident+"<branch>\n");
            out.write(ident+" <attribute name=\"name\" value=\""+escape(mat.test_names[node.indexId])+" +\" />\n");
            out.write(ident+" <attribute name=\"taxasBelow\" value=\""+node.posBrench.taxasBelow+"\" />\n");
            out.write(ident+" <attribute name=\"type\" value=\"test\" />\n");
            
            writeTreeML(node.posBrench, level+1, mat, out);
            out.write(ident+"</branch>\n");
        }
    }
    
    // Escapes the characters that are special inside XML attribute values
    private static String escape(String text){
        if(text == null) return null;
        // The ampersand must be replaced first; otherwise the "&" in "&lt;" would be escaped again
        // as "&amp;lt;". A null name passes through and is written as "null".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
