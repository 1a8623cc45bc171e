package data.importers;

import data.DataException;
import data.Matrix;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import javax.swing.filechooser.FileFilter;

import utils.FileUtils;

/**
 * Imports a matrix from a iMat binary file.
 * 
 * Expects the Matrix object serialized in a binary file.
 * 
 */

public class ImporterIMAT {
    // import a file with extension .imat
    public static Matrix importFile(File f) throws DataException{
        Matrix mat;
        try{
            ObjectInputStream ois = new ObjectInputStream(new FileInputStream(f));
            mat = (Matrix)ois.readObject();
            ois.close();
            
        }catch(ClassNotFoundException notFound){
            throw new DataException("Class Not Found: "+notFound.getMessage(), notFound);
            
        }catch(IOException ioException){
            throw new DataException("Input Error: "+ioException.getMessage(), ioException);
        }
        return mat;
    }
    
    // File Filter for native matrix type. filters by extension .imat
    public static class MatrixFileFilterIMAT extends FileFilter implements java.io.FileFilter {

        // Accept only .imat files, no directories.
        @Override
        public boolean accept(File f) {
            if (f.isDirectory()) {
                return false;
            }

            String extension = FileUtils.getExtension(f);
            if (extension == null) return false;
    		
            if (extension.equals("imat") ) return true;
            return false;
        }

        // The description of this filter
        @Override
        public String getDescription() {
            return "IDENTAX Matrix (.imat)";
        }
    }
}
