package gui.matrixLibrary;

import data.DataException;
import data.PropsManager;
import data.SerialManager;

import gui.MainFrame;

import java.awt.Container;
import java.io.File;

import utils.FileUtils;

/**
 * Export a matrix given its name in a file
 */
public final class ExportMatrixManager
{
	public static void exportMatrix(Container pare, String matName)
	{
		try {
			//open a file dialog to let user choose desired output
			String[] formats = new String [] {"imat", "IDENTAX matrix (*.imat)"};
			String path = FileUtils.showFileChooseSave(formats, "ExportMatrix");

			if (path == null) return;

			File fi = new File(path);
			// Stores the full chosen path, file name included, under path.export.
			PropsManager.setProp("path.export", fi.toString());
			// The matrix is exported under the file name the user chose, split from its parent
			// directory.
			SerialManager.exportMatrix(matName, fi.getName(), fi.getParent());
		} catch (DataException e) {
			MainFrame.printException(e, "Export error", e.getMessage());
		}
	}

}
