package data.importers;

import data.DataException;
import data.Matrix;
import data.SerialManager;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Date;

import javax.swing.JFileChooser;

import utils.FileUtils;

/**
 * Main importer class. Generates Matrix objects from different file types
 * 
 * This class picks the apropriate importer by file extension, calling its
 * importFile method.
 * 
 */
public final class Importer {
    // Import a file
    public static final Matrix importMatrix(File f) throws DataException{
        // A missing or unreadable file falls through to the final throw, which names only the
        // file.
        if(f.exists() && f.canRead()){
            Matrix impMat;
            
            // The extension is matched with equals, so only these exact strings choose an
            // importer. Anything else is "Unrecognized format".
            if(FileUtils.getExtension(f).equals("mat")) impMat = ImporterMAT.importFile(f);
            else if(FileUtils.getExtension(f).equals("csv")) impMat = ImporterCSV.importFile(f);            
            else if(FileUtils.getExtension(f).equals("xls")) impMat = ImporterXLS.importFile(f);
            else if(FileUtils.getExtension(f).equals("xlsx")) impMat = ImporterXLSX.importFile(f);
            else if(FileUtils.getExtension(f).equals("imat")) impMat = ImporterIMAT.importFile(f);
            else throw new DataException("Unrecognized format");
            
            // The date and name are set for every format. This overwrites any values deserialized
            // from an .imat file.
            impMat.importDate = new Date();
            impMat.name = getFreeName(FileUtils.getNameNoExtension(f));
            
            return impMat;
        }
        throw new DataException("Error opening file \""+f.getName()+"\"");
    }
    
    // Get the file filters, fill the file choser
    public static void fillFileFilter(JFileChooser jfc){
        // The filters are added in this order, and the chooser lists them in the same order.
        jfc.addChoosableFileFilter(new ImporterCSV.MatrixFileFilterCSV());
        jfc.addChoosableFileFilter(new ImporterXLS.MatrixFileFilterXLS());
        jfc.addChoosableFileFilter(new ImporterXLSX.MatrixFileFilterXLSX());
        jfc.addChoosableFileFilter(new ImporterMAT.MatrixFileFilterMAT());
        jfc.addChoosableFileFilter(new ImporterIMAT.MatrixFileFilterIMAT());
    }
    
    // Gets the ImportOpener Filename Filter
    public static FilenameFilter getAllFilenameFilter(){
        return new FilenameFilter(){
            @Override
            public boolean accept(File dir, String name) {
                String lowname = name.toLowerCase();
                // The suffix test ignores case and needs no dot. A name ending in "imat" already
                // passes the "mat" test.
                if ( lowname.endsWith("csv") || 
                     lowname.endsWith("xls") || 
                     lowname.endsWith("xlsx") ||
                     lowname.endsWith("mat") ||
                     lowname.endsWith("imat") ) return true;
                else return false;
            }
        };
    }
    
    // Get a name for a imported matrix. Creates a numbered variation if the same name (no extension)
    // already exists.
    private static String getFreeName(String name){
        // The number is appended with no separator. If "tree" and "tree1" exist, the result is
        // "tree2".
        if(!SerialManager.matrixExists(name))
            return name;
        
        int i = 1;
        String candidate = name+i;
        
        while(SerialManager.matrixExists(candidate)){
            i++;
            candidate = name+i;
        }
        
        return candidate;
    }
}
