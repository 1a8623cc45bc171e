package data.importers;

import data.DataException;
import data.Matrix;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import javax.swing.filechooser.FileFilter;

import utils.FileUtils;

/**
 * Imports a matrix from a .mat file.
 * 
 * Reads each line of a mat file to a matrix object. A .mat file is a text
 * file with the names of the taxas, the name of the tests and the probabilities
 * organized on the following format:
 * 
 * <Matrix Info> - first line
 * <n. taxas> <n. tests> -  second line
 * <test1 name> <test2 name> ... <testn name> third-(n.test+2) lines
 * <taxa 1 name> <20% 40% 50% 0% ... 100%> - (n.test+3)-(2*n.test+3) lines - 
 * <taxa 2 name> <75% 80% 100% ... 0%> - .... 
 * ... 
 * <taxa n name> <25% 0% 60% ... 75%>
 * 
 */

public class ImporterMAT {
    // import a file with extension .mat
    public static Matrix importFile(File f) throws DataException{
        // The charset that FileUtils detects for the file is used to decode it.
        Charset charset = FileUtils.getCharset(f);
        Matrix mat = new Matrix();
        int line_n = 0;    
        int taxa_n = 0;
        int test_n = 0;
        int taxa_cnt = 0;
        int test_cnt = 0;
        boolean is_title = true;
        
        // The file is decoded with its own charset and closed however the reading ends.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(f), charset))) {

            // Reading stops at the first blank line or when ready() reports no more buffered
            // input.
            while(reader.ready()){
                // Remove multiple spaces
                String line = reader.readLine();
                // Runs of spaces are collapsed to one so that split(" ") yields one token per
                // value.
                line = line.replaceAll(" +", " ");
                line = line.trim();
                
                // Check the end of the file
                if(line.length()<1) break;
                
                // Matrix Information
                if(line_n == 0) mat.info = line;
                
                // Number of taxas/ tests
                else if(line_n == 1){
                    String[] tmp = line.split(" ");
                    // For example, "12 40" means 12 taxa and 40 tests. All arrays are sized from
                    // these two numbers.
                    taxa_n = Integer.parseInt(tmp[0]); test_n = Integer.parseInt(tmp[1]);  
                    mat.taxa_names = new String[taxa_n];
                    mat.test_names = new String[test_n];
                    mat.prob_test_taxa = new float[test_n][taxa_n];
                }
                
                // Test name
                else if(line_n < test_n+2){
                    mat.test_names[test_cnt] = line;
                    test_cnt++;
                }
                
                // Taxa Name
                else if(is_title){
                    mat.taxa_names[taxa_cnt] = line;
                    is_title = false;
                    test_cnt = 0;
                }
                
                // Probabilities for each line
                else if(!is_title){
                    String[] tmp = line.split(" ");
                    for(int i = 0; i<tmp.length; i++){
                        
                        // Each token must be an integer percentage. "75" becomes 0.75, and a token
                        // like "7.5" throws NumberFormatException.
                        mat.prob_test_taxa[test_cnt][taxa_cnt] = Integer.parseInt(tmp[i])/100.0f;
                        test_cnt++;
                    }
                    
                    if(test_cnt == test_n){
                        is_title = true;
                        taxa_cnt++;
                    }    
                }
                line_n++;
            }
            return mat;
            
        }catch(Exception e){
            throw new DataException("Error reading line "+line_n+": "+e.getMessage());
        }
    }
    
    // File Filter for the old matrix type. filters by extension .mat
    public static class MatrixFileFilterMAT extends FileFilter implements java.io.FileFilter {

        // Accept only .mat files, no directories.
        @Override
        public boolean accept(File f) {
            if (f.isDirectory()) {
                return false;
            }

            String extension = FileUtils.getExtension(f);
            if (extension == null) return false;
    		
            if (extension.equals("mat") ) return true;
            return false;
        }

        // The description of this filter
        @Override
        public String getDescription() {
            return "Old Bacterial Identifier matrix (.mat)";
        }
    }
}
