package data.importers;

import com.csvreader.CsvReader;

import data.DataException;
import data.Matrix;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

import javax.swing.filechooser.FileFilter;

import utils.DataUtils;
import utils.FileUtils;

/**
 * Imports a matrix from a CSV file.
 * 
 * Expects semicolon separated values: a header row with the test names after
 * the first column, then one row per taxa with its name followed by its test
 * values. Values that are not numbers are read as 0.5.
 * 
 */

public class ImporterCSV {
    // import a file with extension .csv
    public static Matrix importFile(File f) throws DataException{
        // Closing the reader closes its file stream too; the finally closes it on any error.
        CsvReader csvReader = null;
        // The file is read twice. The first pass counts the records so the arrays can be sized,
        // and the second pass fills them.
        try{
            Matrix mat = new Matrix();
            int test_n = 0;
            int taxa_n = 0;

            Charset charset = FileUtils.getCharset(f);
            InputStream csvFile = new FileInputStream(f);
            csvReader = new CsvReader(csvFile, ';', charset);
                    
            // Get the number of taxa and tests
            csvReader.readHeaders();
            // The first header is the taxa name column, so the test count is the header count
            // minus one. Three headers give two tests.
            if(csvReader.getHeaderCount() < 1) throw new DataException("Error reading CSV file: no headers found");
            test_n = csvReader.getHeaderCount()-1;
            
            while (csvReader.readRecord()) taxa_n++;
            // The first reader is closed here. The finally block only closes the reader that is
            // open at that point.
            csvReader.close();
            csvFile.close();
                    
            // Initialize the matrix.
            csvFile = new FileInputStream(f);
            csvReader = new CsvReader(csvFile, ';', charset);
            csvReader.readHeaders();
            
            mat.test_names = new String[test_n];
            mat.taxa_names = new String[taxa_n];
            // The array is indexed [test][taxa], the same layout the other importers use.
            mat.prob_test_taxa = new float[test_n][taxa_n];
                    
            for(int i =0; i<test_n; i++) {
                mat.test_names[i] = csvReader.getHeader(i+1);
            }
                    
            int taxa_cnt = 0;
            while (csvReader.readRecord()) {
                // Taxa name
                mat.taxa_names[taxa_cnt] = csvReader.get(0);
                        
                // Probabilities
                for(int test_cnt = 0; test_cnt<test_n; test_cnt++){
                    // Numeric values are stored as read, with no division by 100. The .mat and
                    // Excel importers divide by 100.
                    String value = csvReader.get(test_cnt+1).trim();
                            
                    // Any value that is not a number, empty included, becomes Matrix.MISS_VALUE.
                    if (DataUtils.isNumber(value)) mat.prob_test_taxa[test_cnt][taxa_cnt] = Float.parseFloat(value);
                    else mat.prob_test_taxa[test_cnt][taxa_cnt] = Matrix.MISS_VALUE;
                }
                taxa_cnt++;
            }
                    
            csvReader.close();
            csvFile.close();
                    
            return mat;
        }catch(Exception e){
            // Only the message is carried over, not the cause.
            throw new DataException(e.getMessage());
        }finally{
            if(csvReader != null) csvReader.close();
        }
    }
    
    // File Filter for the CSV matrix type. filters by extension .csv
    public static class MatrixFileFilterCSV extends FileFilter implements java.io.FileFilter {

        // Accept only .csv files, no directories.
        @Override
        public boolean accept(File f) {
            if (f.isDirectory()) {
                return false;
            }

            String extension = FileUtils.getExtension(f);
            if (extension == null){
                return false;	
            }
    		
            // Compared with equals, so the extension must be exactly "csv".
            if (extension.equals("csv") ) return true;
            return false;
        }

        // The description of this filter
        @Override
        public String getDescription() {
            return "Comma Separated Values (.csv)";
        }
    }
}
