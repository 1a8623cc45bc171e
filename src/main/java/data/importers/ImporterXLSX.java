package data.importers;

import data.DataException;
import data.Matrix;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.swing.filechooser.FileFilter;

import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import utils.FileUtils;

/**
 * Imports a matrix from a XLSX file.
 * 
 * Expects an Excel File on the following format:
 * 
 *          Test1   Test2   Test3   Test4   ...   Testn
 * Taxa 1   100%        , 50%        , 25%        , 0%   ... , 100%        
 * Taxa 2   100%        , 50%        , 75%        , 0%   ... , 0%        
 * Taxa 3   0%        , 50%        , 50%        , 75%  ... , 25%        
 * Taxa 4   100%        , 0%        , 50%        , 0%    ... , 100%  
 * ...      ...           ...         ...         ...    ... ,  ...  
 * Taxa n   75%        , 25%        , 50%       , 25%    ... , 25%        
 *  
 */

public class ImporterXLSX {
    // import a file with extension .xlsx
    public static Matrix importFile(File f) throws DataException{
        // The file and the workbook are closed however the reading ends.
        try (InputStream excelFile = new FileInputStream(f); XSSFWorkbook workbook = new XSSFWorkbook(excelFile)) {
            Matrix mat = new Matrix();

            // Only the first sheet is read.
            XSSFSheet sheet = workbook.getSheetAt(0);

            // Get the number of taxas and tests
            if(sheet.getRow(0)==null) throw new DataException("Error reading Excel file: null data in row 0");            
            // getLastCellNum is one past the last cell index, so the name column is subtracted.
            // Headers in A to E give 4 tests.
            int test_n = sheet.getRow(0).getLastCellNum()-1;
            mat.test_names = new String[test_n];
            // getLastRowNum is zero-based and row 0 is the header, so rows 0 to 10 hold 10 taxa.
            int taxa_n = sheet.getLastRowNum();
            mat.taxa_names = new String[taxa_n];
            mat.prob_test_taxa = new float[test_n][taxa_n];
                    
            // Get the title
            int row_n = 0;
            int col_n = 1;
            
            // The test names in row 0, columns 1 to test_n, must be text cells, or the import
            // fails.
            for(; col_n<test_n+1; col_n++){
                XSSFCell cell = sheet.getRow(row_n).getCell(col_n);
                if(cell == null || cell.getCellType() != XSSFCell.CELL_TYPE_STRING) 
                    throw new DataException("Error reading Excel file: Format error on row "+row_n+" , column "+col_n+": not a String");
                mat.test_names[col_n-1] = cell.getRichStringCellValue().getString();
            }
                
            row_n = 1; col_n = 0;
            for(; row_n<taxa_n+1; row_n++){
                // Rows 1 to the last must all exist, because getRow gives null for a row that is
                // absent.
                XSSFCell cell = sheet.getRow(row_n).getCell(col_n);
                if(cell == null || cell.getCellType() != XSSFCell.CELL_TYPE_STRING) 
                    throw new DataException("Error reading Excel file: Format error on row "+row_n+" , column "+col_n+": not a String");
                mat.taxa_names[row_n-1] = cell.getRichStringCellValue().getString();
            }
                
            // Get the matrix data
            for(row_n = 1; row_n<taxa_n+1; row_n++){
                for(col_n = 1; col_n<test_n+1; col_n++){
                    XSSFCell cell = sheet.getRow(row_n).getCell(col_n);
                    // An empty cell or any non-numeric cell, including text such as "50%", is
                    // stored as Matrix.MISS_VALUE.
                    if(cell == null || cell.getCellType() != XSSFCell.CELL_TYPE_NUMERIC) mat.prob_test_taxa[col_n-1][row_n-1] = Matrix.MISS_VALUE;
                    else{
                        // The cell holds a percentage, so 75 is stored as 0.75.
                        mat.prob_test_taxa[col_n-1][row_n-1] = (float)cell.getNumericCellValue()/100;
                    }
                }
            }
            return mat;
        }catch(Exception e){
            // Only the message is passed on, not the cause.
            throw new DataException(e.getMessage());
        }
    }
    
    // File Filter for the Excel 2007-2013 matrix type. filters by extension .xlsx
    public static class MatrixFileFilterXLSX extends FileFilter implements java.io.FileFilter {

        // Accept only .xlsx files, no directories.
        @Override
        public boolean accept(File f) {
            if (f.isDirectory()) {
                return false;
            }

            String extension = FileUtils.getExtension(f);
            if (extension == null) return false;
    		
            if (extension.equals("xlsx") ) return true;
            return false;
        }

        // The description of this filter
        @Override
        public String getDescription() {
            return "MS Excel worksheet 2007-2013 (.xlsx)";
        }
    }
}
