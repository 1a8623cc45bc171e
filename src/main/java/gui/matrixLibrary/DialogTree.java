/*
 * Reads a TreeML file into a prefuse tree and shows it in a modal, screen-centred dialog, with a
 * menu bar for saving the view as an image or exporting the tree as text. The constructor builds a
 * TreeView from the parsed tree, wraps it in a PanelTree as the content pane and attaches a
 * MenuTree. MenuTree keeps the dialog, the view and the original Tree, because image saving draws
 * from the view while text exports are rebuilt from the Tree. Errors in loading or in menu actions
 * are reported through MainFrame.printException instead of being thrown.
 */
package gui.matrixLibrary;

import core.Tree;

import data.exporters.ExporterDOT;
import data.exporters.ExporterTreeML;
import data.exporters.ExporterXML;

import gui.MainFrame;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import prefuse.data.io.TreeMLReader;

import utils.FileUtils;

/**
 * Tree viewer
 */
public class DialogTree extends JDialog
{
	static final long serialVersionUID = 1L;

	JComponent	treeComponent;
	TreeView	treeView;
	Tree		idTree;

	@SuppressWarnings("resource")
	public DialogTree(File treeFile, Tree idt)
	{
		super((Frame)null, "Tree Viewer", true);

		idTree = idt;

		/* loading prefuse datatype tree */
		prefuse.data.Tree tree = null;
		try {
			// If reading fails, the error is reported and construction goes on with tree still
			// null.
			tree = (prefuse.data.Tree)new TreeMLReader().readGraph(treeFile);
		} catch (Exception e) {
			MainFrame.printException(e, "Tree Viewer Error", e.getMessage());
		}
		/* creating my tree visualizator */
		treeView = new TreeView(tree);
		treeComponent = new PanelTree(treeView);

		/* setting menu bar and close operation */
		setJMenuBar(new MenuTree(this, treeView, idTree));
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setContentPane(treeComponent);

		pack();

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation((screenSize.width - getWidth()) / 2, (screenSize.height - getHeight()) / 2);
		// The dialog is modal, so this call blocks and the constructor returns only after the
		// dialog is closed.
		setVisible(true);
	}

	/**
	 * Menu bar of this frame
	 */
	class MenuTree extends JMenuBar implements ActionListener
	{
		static final long serialVersionUID = 1L;

		JMenu		mFile;
		JMenuItem	miClose;
		JMenuItem	miSave;
		JMenuItem	miExport;

		/**
		 * The dialog is disposed by Close, the view is drawn by Save, and the Tree is written by
		 * Export.
		 */
		JDialog		parent;
		TreeView	treeview;
		Tree		idTree;

		public MenuTree(JDialog par, TreeView tv, Tree idt)
		{
			/* pointers and references */
			parent = par;
			treeview = tv;
			idTree = idt;
			/* end */

			mFile = new JMenu("Tree");
			mFile.setMnemonic('T');

			/* menu items */
			miClose = new JMenuItem("Close window");
			// Each shortcut combines its letter with the platform menu shortcut key, Ctrl or
			// Command.
			miClose.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, Toolkit.getDefaultToolkit()
					.getMenuShortcutKeyMask()));
			miSave = new JMenuItem("Save as image");
			miSave.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, Toolkit.getDefaultToolkit()
					.getMenuShortcutKeyMask()));

			miExport = new JMenuItem("Export as file");
			miExport.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, Toolkit.getDefaultToolkit()
					.getMenuShortcutKeyMask()));
			/* end items */

			/* setting listeners */
			mFile.addActionListener(this);
			miClose.addActionListener(this);
			miSave.addActionListener(this);
			miExport.addActionListener(this);

			mFile.add(miSave);
			mFile.add(miExport);
			mFile.addSeparator();
			mFile.add(miClose);

			add(mFile);
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			// Any exception from the chooser, the output stream, an exporter or the move ends here
			// and is reported, and the dialog stays open.
			try {
				if (e.getSource().equals(miClose)) {
					parent.dispose();
					return;
				}

				if (e.getSource().equals(miSave)) {
					String formats[] = { "bmp", "Bitmap Image (*.bmp)", "png", "PNG Image (*.png)", "jpg",
							"JPEG Image (*.jpg)" };
					String path = FileUtils.showFileChooseSave(formats, "Save tree as image");
					// A null path means the chooser was cancelled, and a null extension means no
					// format can be chosen, so nothing is written.
					if (path == null) return;
					String format = FileUtils.getExtension(new File(path));
					if (format == null) return;

					// The extension also serves as the image format name, so "tree.png" gives
					// "png".
					treeview.saveImage(new FileOutputStream(new File(path)), format, 2.0);
					return;
				}

				if (e.getSource().equals(miExport)) {

					String formats[] = { "tml", "TreeML File (*.tml)", "dot", "Plain text graph file (*.dot)", "xml",
							"Identax XML file (*.xml)" };
					String path = FileUtils.showFileChooseSave(formats, "Export tree as text file");

					if (path != null) {
						String format = FileUtils.getExtension(new File(path));

						// As in the image branch a name without an extension writes nothing; an
						// extension other than tml, xml or dot writes nothing either.
						if (format == null) return;
						if (format.equals("tml")) {
							File fileTree = ExporterTreeML.writeTreeML(idTree);
							// The exporter writes a separate file that is then moved to the chosen
							// path, across file systems and over an existing file; a failed move
							// is reported.
							Files.move(fileTree.toPath(), new File(path).toPath(), StandardCopyOption.REPLACE_EXISTING);
							return;
						}

						// The XML branch follows the same write-then-move steps as the TreeML
						// branch.
						if (format.equals("xml")) {
							File fileTree = ExporterXML.writeXML(idTree);
							Files.move(fileTree.toPath(), new File(path).toPath(), StandardCopyOption.REPLACE_EXISTING);
							return;
						}
						
						// The DOT branch follows the same write-then-move steps as the TreeML
						// branch.
						if (format.equals("dot")) {
							File fileTree = ExporterDOT.writeDOT(idTree);
							Files.move(fileTree.toPath(), new File(path).toPath(), StandardCopyOption.REPLACE_EXISTING);
							return;
						}
					}
					return;
				}
			} catch (Exception ex) {
				MainFrame.printException(ex, "DialogTree Error", ex.getMessage());
			}
		}
	}
	/* end menu bar */
}
