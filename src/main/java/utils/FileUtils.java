package utils;

import data.PropsManager;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.Charset;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

public final class FileUtils {
	public static String getExtension(File f) {
		String ext = null;
		String s = f.getName();
		int i = s.lastIndexOf('.');

		// A dot at index 0, such as ".profile", or at the end gives null; "Data.TXT" gives "txt".
		if (i > 0 &&  i < s.length() - 1) {
			ext = s.substring(i+1).toLowerCase();
		}
		return ext;
	}

	/**
	 * Get file name without extension.
	 * @param f	The normalized pathname of the file.
	 * @return Name of the file without the extension.
	 */
    public static String getNameNoExtension(File f) {
        String name = f.getName();
        int i = name.lastIndexOf('.');
        // Same dot rules as getExtension, so "a.tar.gz" gives "a.tar" and ".profile" stays whole.
        if (i > 0 &&  i < name.length() - 1) {
            name = name.substring(0,i);
        }
        return name;
    }

	/**
	 * Get a file character set.
	 * @param f	The filename to be tested
	 * @return Charset of given file.
	 */
	public static Charset getCharset(File f) {
		try (FileInputStream in = new FileInputStream(f)) {
			if(TestEncoding.isUTF8(in)) {
				return Charset.forName("UTF-8");
			}
			return Charset.forName("ISO-8859-1");
		} catch(Exception e) {
			// If the file cannot be read the platform default charset is returned.
			return Charset.defaultCharset();
		}
	}

	/**
	 * Replaces characters that cannot appear in Windows file names with '_'.
	 */
	public static String escapeFilename(String s) {
		s = s.replace('\\', '_');
		s = s.replace('/', '_');
		s = s.replace(':', '_');
		s = s.replace('*', '_');
		s = s.replace('?', '_');
		s = s.replace('\"', '_');
		s = s.replace('>', '_');
		s = s.replace('<', '_');
		s = s.replace('|', '_');
		
		return s;
	}
 	/**
 	 * Shows a dialog window allowing choice between various exportable
 	 * formats. 
 	 * @param allowedFormats List of allowed formats in {extension, filter description}
 	 * @param title Title of the dialog
 	 * @return Name of file where data should be exported or <code>null</code> if
 	 * canceled by user or if operation failed.
 	 */
 	public static String showFileChooseSave(String[] allowedFormats, String title) {
 		// The array must hold pairs of extension and description; an odd length gives null.
 		if(allowedFormats.length % 2 != 0) return null;
 		String format = "";		
 		// With one format the choice dialog is skipped and its extension is used directly.
 		if(allowedFormats.length/2 > 1) {
 			String options[] = new String[allowedFormats.length/2];
 			for(int i=0; i<allowedFormats.length-1; i+=2) {
 				System.out.println(i);
 				options[i/2] = allowedFormats[i+1];
 			}
 			String desc = (String)JOptionPane.showInputDialog(
 					null,"Select exported file format:","Choose format",JOptionPane.PLAIN_MESSAGE,
 					FileUtils.getImage("icons/saveBig.png"),options,options[0]);
 			if(desc == null) return null;
 			for(int i=0; i<allowedFormats.length-1; i+=2) {
 				if(desc.equals(allowedFormats[i+1])) {
 					format = allowedFormats[i];
 					break;
 				}
 			}
 		} else {
 			format = allowedFormats[0];
 		}
 		// Reference comparison works here only because format is still the literal "" when no
 		// description matched.
 		if(format == "") return null;
		/* Create a dialog allowing user to select a file */
		FileDialog saveDialog = new FileDialog((Frame)null,title,FileDialog.SAVE);
		saveDialog.setVisible(true);
		if(saveDialog.getFile() == null) return null;
		String filename = saveDialog.getDirectory()+saveDialog.getFile();
		// Appends the extension when the typed name lacks it, e.g. "report" becomes "report.txt".
		if(!filename.endsWith("."+format)) {
			filename += "."+format;
		}
		boolean allowOW = true;
	    File fi = new File(filename);
	    if(fi.exists()) {
	    	allowOW = false;
	        int res = JOptionPane.showConfirmDialog(
	                        null,
	                        "Overwite the current file?",
	                        "Owerwite confirmation",
	                        JOptionPane.YES_NO_OPTION, 
	                        JOptionPane.WARNING_MESSAGE);
	        if(res == JOptionPane.YES_OPTION) allowOW = true;
	    }
	    if(allowOW)
		         return filename;
	    else return null;
    }

	public static FileFilter getFileFilter(final String extension, final String description) {
		return new FileFilter() {
			public boolean accept(File f) {
				// Folders stay visible so the chooser can open them; the extension's case is ignored.
				return f.isDirectory() || f.getName().toLowerCase().endsWith(extension.toLowerCase());
			}
			public String getDescription() {
				return description;
			}
		};
	}

	public static void copyFromJAR(String fromStr, String toFile) throws IOException {
		// The resource is resolved relative to PropsManager's class; if it is missing, from is
		// null and read throws NullPointerException.
		InputStream from = PropsManager.class.getResourceAsStream(fromStr);
		FileOutputStream to = null;
		try {
			to = new FileOutputStream(toFile);
			byte[] buffer = new byte[4096];
            int bytesRead;
    		while((bytesRead=from.read(buffer))!=-1) {
	            to.write(buffer, 0, bytesRead); // write
            }
		} finally {
			if(from != null)
			try {from.close();}
			catch (IOException e) { }
			if(to != null)
			try {to.close();}
			catch (IOException e) { }
		}
	}

	public static ImageIcon getImage(String imgPath) {
		URL url = FileUtils.class.getResource("/img/"+imgPath);
		// A missing image gives a null URL, and ImageIcon then throws.
		return new ImageIcon(url);
	}
}
