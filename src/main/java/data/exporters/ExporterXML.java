package data.exporters;

import core.Tree;

import data.DataException;
import data.Matrix;
import data.TreeNode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Writes the tree as nested test elements, one for each outcome, with taxa elements as the leaves.
 */
public class ExporterXML {
    
    /**
     * Writes the tree to an XML format in a temporary file.
     * 
     * @throws DataException if error accessing the temporary file
     * @return File the temporary file containing the exported tree.
     */
    public static File writeXML(Tree tree) throws DataException{
         
        try{
            File tmp = File.createTempFile("identaxtree", null);
            // The file is closed even if writing fails.
            try (OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(tmp), "UTF-8")) {
            
            out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            out.write("\n<!-- Tree generated with IDENTAX Taxonomical Identifier v1.0 -->\n\n");
            out.write("<tree>\n");
            // A null root leaves the tree element empty.
            writeXML(tree.root, 0, tree.mat, out);
            out.write("</tree>\n");
            }

            return tmp;
            
        }catch(Exception ex){
            throw new DataException(ex.getMessage(), ex);
        }
    }
    
    
    private static void writeXML(TreeNode node, int level, Matrix mat, OutputStreamWriter out) throws IOException{
        String ident = " ";
        if(node == null) return;
        
        for(int i = 0; i<level; i++) ident+=" ";
        
        // Write the leaf.
        if(node.nodeType == TreeNode.TAXA_NODE){
            // confidence is the float as Java prints it, e.g. 0.75.
            out.write(ident+"<taxa name=\""+escape(mat.taxa_names[node.indexId])+"\" confidence=\""+node.value+"\" />\n");
            return;
        }
            
        // Write the brench of negative test
        if(node.negBrench != null){
            // Each outcome gets its own element, so a test with both branches appears twice under
            // the same name: first with result "-", then with "+".
            out.write(ident+"<test name=\""+escape(mat.test_names[node.indexId])+"\" result=\"-\">\n");
            writeXML(node.negBrench, level+1, mat, out);
            out.write(ident+"</test>\n");
        }

        if(node.posBrench != null){
            out.write(ident+"<test name=\""+escape(mat.test_names[node.indexId])+"\" result=\"+\">\n");
            writeXML(node.posBrench, level+1, mat, out);
            out.write(ident+"</test>\n");
        }
    }
    
    // Escapes the characters that are special inside XML attribute values
    private static String escape(String text){
        // Null stays null and is written as the text "null".
        if(text == null) return null;
        // "&" goes first so that the entities added afterwards are not escaped a second time.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
