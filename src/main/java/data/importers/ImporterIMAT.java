package data.importers;

import data.DataException;
import data.Matrix;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.filechooser.FileFilter;

import utils.FileUtils;

/**
 * Imports a matrix from a iMat binary file.
 * 
 * Expects the Matrix object serialized in a binary file.
 * 
 */

public class ImporterIMAT {
    /**
     * These are the only class names the stream may contain: the matrix and the array and date
     * types of its fields. A new field type in Matrix must be listed here, or import fails with
     * InvalidClassException.
     */
    private static final List<String> MATRIX_CLASSES = Arrays.asList(
            Matrix.class.getName(), String[].class.getName(), float[][].class.getName(), float[].class.getName(), Date.class.getName());

    // import a file with extension .imat
    public static Matrix importFile(File f) throws DataException{
        Matrix mat;
        try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(f)) {
                // Only the classes a matrix is made of are read; any other class named in the file
                // is refused before it is loaded.
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // This runs for each class descriptor before its class is loaded, so an
                    // unlisted class never gets loaded.
                    if (!MATRIX_CLASSES.contains(desc.getName())) throw new InvalidClassException(desc.getName(), "not part of a matrix");
                    return super.resolveClass(desc);
                }
            }) {
            mat = (Matrix)ois.readObject();
            
        }catch(ClassNotFoundException notFound){
            throw new DataException("Class Not Found: "+notFound.getMessage(), notFound);
            
        }catch(IOException ioException){
            // InvalidClassException is an IOException, so a refused class is reported as "Input
            // Error".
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
