/*
 * Stores and retrieves matrices and workspaces as Java-serialized files, one object per file, in
 * two directories read from properties when the class loads. The private helpers normalise the
 * file name (add the extension if it is missing, then escape it) and the directory (add a trailing
 * slash) before they write, read, delete, list or test a file. The public matrix and workspace
 * methods only choose the directory and the extension, imat or iws. A workspace names its matrix
 * through nameRefMatrix, so renaming or deleting a matrix also scans the workspace files and
 * rewrites or deletes each readable one that points to it.
 */
package data;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;

import utils.FileUtils;

public class SerialManager {
	
	/**
	 * Both paths end in a slash, so a file name can be appended to them directly.
	 */
	public static final String PATH_MATRIX= PropsManager.getProp("path.matrix")+"/";
	
	public static final String PATH_WORKSPACE = PropsManager.getProp("path.workspace")+"/";
	
	/**
	 * Overwrites any existing file. A null directory means the working directory. mkdir creates
	 * only the last level of the path, so a missing parent makes the stream fail and the failure
	 * is reported as a DataException.
	 */
	private static final void saveObject(Object o, String fileName, String dirPath, String fileExt) throws DataException{
		if (fileName == null || fileName.equals("")){
			throw new DataException("Save: Invalid name");
		}
		fileName = FileUtils.escapeFilename(fileName);
		
		if (dirPath == null) dirPath="";
		else if (!dirPath.endsWith("/")){
			dirPath+="/";
		}
		File dir = new File(dirPath);
		if (!dir.isDirectory()) dir.mkdir();
		// The extension is added only once: "m1" becomes "m1.imat", while "m1.imat" stays as it
		// is.
		if (!fileName.endsWith("."+fileExt)){
			fileName+="."+fileExt;
		}
		
		// The file is replaced if it exists. The stream is closed even on an exception.
		try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(dirPath+fileName))) {
	        oos.writeObject(o);
		 }
		 catch (FileNotFoundException fnf) {
			 throw new DataException("Cannot write the file: "+fnf.getMessage());
		 } 
		 catch (IOException ioe) {
			throw new DataException("I/O Error: "+ioe.getMessage());
		 }
	}
	/**
	 * Returns the stored object uncast; each caller casts it. A missing file, a broken stream or
	 * an unknown class all surface as DataException.
	 */
	private static final Object loadObject(String fileName, String filePath, String fileExt) throws DataException{
		if (fileName == null || fileName.equals("")){
			throw new DataException("Load: Invalid name");
		}
		if (!fileName.endsWith("."+fileExt)){
			fileName+="."+fileExt;
		}
		if (!filePath.endsWith("/"))filePath+="/";
		fileName = FileUtils.escapeFilename(fileName);
		
	    try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(filePath+fileName))) {
	        return ois.readObject();
	    }
	    catch (ClassNotFoundException cnf) {
	    	throw new DataException("Class Not Foud: "+cnf.getMessage());
	    }
	    catch (IOException ioe) {
	    	throw new DataException("I/O Error: "+ioe.getMessage());
	    }
	}
	/**
	 * The checks run in this order (missing, not writable, directory), so the message names the
	 * first reason the file cannot be removed.
	 */
	public static final void deleteObject(String fileName, String filePath, String fileExt) throws DataException{
		if (!fileName.endsWith("."+fileExt)){
			fileName+="."+fileExt;
		}
		fileName = FileUtils.escapeFilename(fileName);
		if (!filePath.endsWith("/")) filePath+="/";
		File f = new File(filePath+fileName);
		
		if (!f.exists()) throw new DataException("Delete: no such file or directory: "+fileName);
		if (!f.canWrite()) throw new DataException("Delete: write protected: "+fileName);
		if (f.isDirectory()) throw new DataException("Delete: Cannot erase folder: "+fileName);
		
		
		boolean success = f.delete();
		if (!success)throw new DataException("Delete: Unknown error deleting file: " + fileName);
	}
	/**
	 * Accepts names that end with a dot and the given extension. The match is case-sensitive, so
	 * "A.IMAT" is not listed for "imat".
	 */
	public static class MyFilter implements FilenameFilter {
			private String ext;
	 
			public MyFilter(String extension) {
				this.ext = extension;
			}
	 
			public boolean accept(File dir, String name) {
				return name.endsWith("."+ext);
			}
	}
	/**
	 * Returns the matching names without their extension, in the order listFiles gives them. A
	 * null path, a missing directory and no matches all give null rather than an empty array, so
	 * callers must test for null.
	 */
	private static final String [] getFileNames(String filePath, String fileExt){
		if (filePath == null) return null;
		File dir = new File(filePath);
		if (!dir.exists()) return null;
		
		if (!filePath.endsWith("/")) filePath+="/";
		File[] files = dir.listFiles(new MyFilter(fileExt));
 
		if (files.length==0) return null;
		
		String [] res = new String[files.length];
		for (int i=0; i<files.length; i++){
			res[i] = FileUtils.getNameNoExtension(files[i]);
		}
		
		return res;
	}
	
	/**
	 * Normalises the name like loadObject and only checks for existence; a directory with that
	 * name also counts.
	 */
	private static final boolean fileExists(String fileName, String filePath, String fileExt){
		if (!fileName.endsWith("."+fileExt)){
			fileName+="."+fileExt;
		}
		if (!filePath.endsWith("/")) filePath+="/";
		fileName = FileUtils.escapeFilename(fileName);
		File f = new File(filePath+fileName);
		return f.exists();
	}
	
	
	//#################MATRIX MANAGEMENT#################
	public static final void saveMatrix(Matrix m, String filename) throws DataException{
		saveObject(m, filename, PATH_MATRIX, "imat");
	}
	public static final void saveWorkspace(Workspace w, String filename) throws DataException{
		saveObject(w, filename, PATH_WORKSPACE, "iws");
	}
	public static final Matrix loadMatrix(String filename) throws DataException{
		return (Matrix)loadObject(filename, PATH_MATRIX, "imat");
	}
	public static final Workspace loadWorkspace(String filename) throws DataException{
		return (Workspace)loadObject(filename, PATH_WORKSPACE, "iws");
	}
	
	/**
	 * The matrix is written under newName first; only then is the old file deleted, when it is
	 * another file, and the saved workspaces that referred to matName follow the new name.
	 */
	public static final String updateMatrix(String matName, String newName, String newDesc) throws DataException{
		Matrix mat=loadMatrix(matName);
		// The stored name and description change before the save, so the file for newName holds
		// the renamed matrix.
		mat.name = newName;
		mat.info = newDesc;
		saveMatrix(mat, newName);
		// With an unchanged name, the save has already replaced the file, so nothing is deleted
		// and no workspace needs updating.
		if (matName.equals(newName)) return newName;
		
		try {
			// On a file system that ignores case, a name that differs only in case is the same file.
			if (!Files.isSameFile(new File(PATH_MATRIX, FileUtils.escapeFilename(matName+".imat")).toPath(),
					new File(PATH_MATRIX, FileUtils.escapeFilename(newName+".imat")).toPath())) {
				deleteObject(matName, PATH_MATRIX, "imat");
			}
		} catch (IOException ioe) {
			throw new DataException("I/O Error: "+ioe.getMessage());
		}
		// Workspaces are matched on nameRefMatrix against the old name matName. Unreadable files
		// are skipped, and each match is saved back under its own file name.
		String[] ws = getFileNames(PATH_WORKSPACE, "iws");
		for (int i=0; ws!=null && i<ws.length; i++){
			Workspace w = loadWorkspaceOrNull(ws[i]);
			if (w!=null && w.nameRefMatrix.equals(matName)){
				w.nameRefMatrix = newName;
				saveWorkspace(w, ws[i]);
			}
		}
		return newName;
	}
	/**
	 * Copies a stored matrix into any directory, keeping the imat extension and applying the same
	 * name checks and escaping as a normal save.
	 */
	public static final void exportMatrix(String matName, String exportName, String exportPath) throws DataException{
		Matrix mat=loadMatrix(matName);
		saveObject(mat, exportName, exportPath, "imat");
	}
	public static final void deleteMatrix(String filename) throws DataException{
		
		//eliminamos la matriz
		deleteObject(filename, PATH_MATRIX, "imat");
		
		//buscamos todos los worksspace por si alguno hacia referencia a la matriz
		// ws holds the workspace file names, which may differ from their stored names.
		String[] ws = getFileNames(PATH_WORKSPACE, "iws");
		// With no workspace files listed, nothing can refer to the deleted matrix.
		if (ws==null) return;
		
		//si alguno se refería a esta matriz, lo eliminamos
		for (int i=0; i<ws.length; i++){
			// A workspace file that cannot be read refers to no matrix and is kept.
			Workspace w = loadWorkspaceOrNull(ws[i]);
			if (w!=null && w.nameRefMatrix.equals(filename))deleteWorkspace(ws[i]);
		}
	}
	/**
	 * Any failure is printed and turned into null, including a file that holds another class and
	 * fails the cast, so a scan over many files carries on past a bad one.
	 */
	private static final Workspace loadWorkspaceOrNull(String filename){
		try {
			return loadWorkspace(filename);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	public static final void deleteWorkspace(String filename) throws DataException{
		deleteObject(filename, PATH_WORKSPACE, "iws");
	}
	public static final boolean matrixExists(String matName){
		return fileExists(matName, PATH_MATRIX, "imat");
	}
	public static final boolean workspaceExists(String wsName){
		return fileExists(wsName, PATH_WORKSPACE, "iws");
	}
	
	/**
	 * Returns the names stored inside each matrix rather than the file names, in listing order. A
	 * file that fails to load gives an empty string at its position, so the result has one entry
	 * per imat file.
	 */
	public static final String [] getMatrixNames(){
		String []original = getFileNames(PATH_MATRIX, "imat");
		if (original==null) return null;
		String [] modified = new String[original.length];
		for (int i=0; i<original.length; i++){
			try {
				modified[i] = loadMatrix(original[i]).name;
			} catch (Exception e) {
				e.printStackTrace();
				modified[i] = "";
			}
		}
		return modified;
	}
	/**
	 * Same as getMatrixNames, but for workspaces.
	 */
	public static final String [] getWorkspaceNames(){
		String []original = getFileNames(PATH_WORKSPACE, "iws");
		if (original==null) return null;
		String [] modified = new String[original.length];
		for (int i=0; i<original.length; i++){
			try {
				modified[i] = loadWorkspace(original[i]).name;
				
			} catch (Exception e) {
				e.printStackTrace();
				modified[i] = "";
			}
		}
		return modified;
	}
	
}
