package gui.matrixLibrary;

import data.DataException;
import data.Matrix;
import data.SerialManager;
import data.importers.Importer;

import gui.MainFrame;

import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;

import javax.swing.JOptionPane;

/**
 * Import a matrix
 */
public final class ImportMatrixManager
{
	public static String run(Container pare)
	{
		/* file dialog to choose matrix to be imported */
		final FileDialog importDialog = new FileDialog((Frame)null, "Choose file to import", FileDialog.LOAD);
		importDialog.setFilenameFilter(Importer.getAllFilenameFilter());
		importDialog.setVisible(true);
		// getFile() is null when the user cancels the file dialog; the method then returns null.
		if (importDialog.getFile() != null) {
			/* end of importation with file chooser */
			try {
				File selFile = new File(importDialog.getDirectory() + importDialog.getFile());
				/* loading matrix */
				Matrix impMat = Importer.importMatrix(selFile);

				// Blocks until the user closes the dialog; name and info are copied onto the
				// matrix even if it was cancelled.
				DialogMatrixImport jdi = new DialogMatrixImport(impMat);
				String name = jdi.getMatrixName();
				impMat.name = name;
				impMat.info = jdi.getMatrixInfo();
				if (jdi.exit_code == MainFrame.EXIT_OK) {

					//check for overwriting risk
					if (jdi.isOverwriteRisk()) {
						int res = JOptionPane.showConfirmDialog(null, "Overwite the current file?",
								"Owerwite confirmation", JOptionPane.YES_NO_OPTION);

						// Declining the overwrite, or closing the question, throws, so it is reported
						// through the same path as any other import failure and null is returned.
						if (res != JOptionPane.YES_OPTION) throw new DataException("Importation aborted");
					}

					// The integrity check runs before saving so a malformed matrix never reaches
					// the library.
					impMat.testIntegrity(); //throws an exception if not integral
					SerialManager.saveMatrix(impMat, name);
					JOptionPane.showMessageDialog(pare, "File \"" + selFile.getName()
							+ "\" has been imported successfully", "Importation complete", JOptionPane.INFORMATION_MESSAGE);
					return impMat.name;
				} else throw new DataException("Importation aborted");
			} catch (Exception ex) {
				MainFrame.printException(ex, "ImportMatrixManager Error", ex.getMessage());
			}
		}
		return null;
	}
}
