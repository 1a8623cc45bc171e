package gui.matrixLibrary;

import core.Tree;

import data.Configuration;
import data.Context;
import data.Matrix;
import data.SerialManager;
import data.exporters.ExporterTreeML;

import gui.MainFrame;
import gui.myWindows.DialogSetConfig;

import java.awt.Cursor;
import java.awt.Frame;
import java.io.File;

import javax.swing.JDialog;

/**
 * Workspace view mode tree setting manager
 */
public class TreeManager extends JDialog
{
	static final long serialVersionUID = 1L;

	/**
	 * Work runs in the constructor; the dialog itself is never shown.
	 */
	public TreeManager(PanelLibrary p, String refMatName)
	{
			try {
				/* loading the matrix */
				Matrix mat = SerialManager.loadMatrix(refMatName);

				Context con = new Context(mat);

				Configuration cnf = new Configuration();
				cnf.setUpTreeDefaults();

				/* running the configuration dialog */
				DialogSetConfig dsc = new DialogSetConfig((Frame)null, cnf, true);

				// exit_code EXIT_OK means the configuration dialog was confirmed; otherwise no tree is
				// built.
				if (dsc.exit_code == MainFrame.EXIT_OK) {
					p.setCursor(new Cursor(Cursor.WAIT_CURSOR));
					Tree t = new Tree(con, mat, cnf);
					t.run();
					// The catch below resets the cursor too when building or exporting fails.
					File tmp = ExporterTreeML.writeTreeML(t);
					p.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					new DialogTree(tmp, t);
					// Deleting here is safe only because DialogTree is modal and has finished
					// reading the file.
					tmp.delete();
				} // else dialog cancelled
			} catch (Exception ex) {
				p.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				MainFrame.printException(ex, "TreeViewer error", ex.getMessage());
			}
		}
}
