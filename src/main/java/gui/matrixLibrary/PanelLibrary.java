package gui.matrixLibrary;

import data.Matrix;
import data.SerialManager;

import gui.GuiException;
import gui.GuiManager;
import gui.MainFrame;
import gui.myClasses.JListMatrix;
import gui.myClasses.JPanelBackground;
import gui.myWindows.PanelMatrixInfo;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SpringLayout;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Frame that handle matrix library
 */
public class PanelLibrary extends JPanelBackground implements ActionListener, ListSelectionListener, DocumentListener
{
	static final long serialVersionUID = 1L;

	//components of this frame
	private JListMatrix		listMatrix;
	private JScrollPane			scrollMatrix;
	private PanelMatrixInfo		panelInfo;
	private JPanel				panelList;
	private JPanel				panelButtons;
	private JButton				buttonReturn;
	private JButton				buttonViewTree;
	private JButton				buttonImport;
	private JButton				buttonExport;
	private JButton				buttonDelete;

	/**
	 * Index of the matrix whose info is shown; valueChanged uses it to ignore repeat events and to
	 * restore the selection when the user keeps unsaved edits.
	 */
	private int 				currentIndex = -1; //used to controlled clicked event

	public PanelLibrary()
	{
		/* setting list in bottom right */
		listMatrix = new JListMatrix();

		// Starts on an empty Matrix so the info panel has something to show before any selection.
		panelInfo = new PanelMatrixInfo(new Matrix(), true);
		panelInfo.setOpaque(false);
		panelInfo.setBorder(BorderFactory.createTitledBorder("Selected Matrix Information"));
		//this panel will be updated when the user selects a matrix from list
		//the save button is shown only once the user edits the matrix info
		panelInfo.buttonConfirm.setVisible(false);
		panelInfo.buttonCancel.setVisible(false);
		panelInfo.buttonConfirm.setText("Save changes");
		panelInfo.buttonConfirm.addActionListener(this);
		// Listeners are attached only after the panel is filled, so building it does not mark
		// changes as unsaved.
		startListen();

		listMatrix.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		listMatrix.addListSelectionListener(this);
		scrollMatrix = new JScrollPane(listMatrix);
		scrollMatrix.setPreferredSize(new Dimension(220, 420));

		/* setting buttons */
		Font fontButton = new Font("SansSerif", Font.PLAIN, 10);
		buttonDelete = new JButton("Delete");
		buttonDelete.setFont(fontButton);
		buttonDelete.addActionListener(this);
		buttonDelete.setEnabled(false); 
		//it is enabled, then, only when a matrix is selected
		buttonDelete.setMnemonic('D');
		
		buttonImport = new JButton("Import");
		buttonImport.setFont(fontButton);
		buttonImport.addActionListener(this);
		buttonImport.setMnemonic('I');
		
		buttonExport = new JButton("Export");
		buttonExport.setFont(fontButton);
		buttonExport.addActionListener(this);
		buttonExport.setEnabled(false); //enabled when a matrix is selected
		buttonExport.setMnemonic('E');
		
		buttonReturn = new JButton("Back to main menu");
		buttonReturn.addActionListener(this);
		buttonReturn.setMnemonic('M');
		
		buttonViewTree = new JButton("View Best Test Tree");
		buttonViewTree.addActionListener(this);
		buttonViewTree.setEnabled(false); 
		//enabled only on selection: it wouldn't make any sense to view association tres not related to any matrix
		buttonViewTree.setMnemonic('T');

		panelList = new JPanel();
		panelList.setBorder(BorderFactory.createTitledBorder("Matrix Library"));
		panelList.setOpaque(false);
		panelList.setPreferredSize(new Dimension(250, 500));
		panelList.setLayout(new FlowLayout(FlowLayout.CENTER, 1, 5));
		panelList.add(scrollMatrix);
		panelList.add(buttonImport);
		panelList.add(buttonExport);
		panelList.add(buttonDelete);

		panelButtons = new JPanel();
		panelButtons.setOpaque(false);
		panelButtons.setPreferredSize(new Dimension(800, 50));
		panelButtons.setLayout(new FlowLayout(FlowLayout.RIGHT, 20, 5));
		panelButtons.add(buttonViewTree);
		panelButtons.add(buttonReturn);
		
		// Replaced at once by the SpringLayout below; only the last layout set applies.
		setLayout(new FlowLayout(FlowLayout.CENTER, 5, 15));

		SpringLayout layoutData =new SpringLayout();
		setLayout(layoutData);
		
		add(panelList);
		add(panelInfo);
		add(panelButtons);
		
		layoutData.putConstraint(SpringLayout.WEST, panelList, 13, SpringLayout.WEST, this);
		layoutData.putConstraint(SpringLayout.NORTH, panelList, 13, SpringLayout.NORTH, this);
		// panelList's bottom edge follows panelInfo, whose bottom sits 5 px above panelButtons, so
		// both columns stretch to the button row.
		layoutData.putConstraint(SpringLayout.SOUTH, panelList, 0, SpringLayout.SOUTH, panelInfo);
        
		layoutData.putConstraint(SpringLayout.WEST, panelInfo, 5, SpringLayout.EAST, panelList);
		layoutData.putConstraint(SpringLayout.NORTH, panelInfo, 0, SpringLayout.NORTH, panelList);
		layoutData.putConstraint(SpringLayout.SOUTH, panelInfo, -5, SpringLayout.NORTH, panelButtons);
        
		layoutData.putConstraint(SpringLayout.EAST, panelButtons, 0, SpringLayout.EAST, this);
		layoutData.putConstraint(SpringLayout.SOUTH, panelButtons, 0, SpringLayout.SOUTH, this);
		
		setVisible(true);
	}

	/**
	 * Reset the whole panel
	 */
	public void blankThings()
	{
		// Selection is cleared and currentIndex reset together; otherwise reselecting the old
		// index after a refresh would be ignored in valueChanged.
		listMatrix.refresh();
		listMatrix.clearSelection();
		currentIndex = -1; 
		// Loading the blank matrix fires document events; callers detach the listeners first so
		// this does not flag unsaved changes.
		panelInfo.changeReferenceMatrix(new Matrix());
		
		buttonDelete.setEnabled(false);
		buttonExport.setEnabled(false);
		buttonViewTree.setEnabled(false);
	}

	/** disable panelInfo listeners**/
	private void stopListen()
	{
		panelInfo.textName.getDocument().removeDocumentListener(this);
		panelInfo.textareaDesc.getDocument().removeDocumentListener(this);
	}

	/** enable panelInfo listeners**/
	private void startListen()
	{
		panelInfo.textName.getDocument().addDocumentListener(this);
		panelInfo.textareaDesc.getDocument().addDocumentListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource().equals(buttonImport)) {
			
			if (!discardChanges()) return;
			// Listeners are detached around the import so the reset in blankThings is not taken as
			// a user edit.
			stopListen();
			ImportMatrixManager.run(this);
			blankThings();
			startListen();
			return;
		
		}else if (e.getSource().equals(buttonDelete)) {
		
			if (listMatrix.isSelectionEmpty()) return;
			if (!discardChanges()) return;
			stopListen();
			try {
				String file = listMatrix.getSelectedValue().toString();
				int res = JOptionPane.showConfirmDialog(this, "Are you sure to delete " + file + " matrix?\n" +
						"All saved Workspaces referencig it, will be also deleted!", "Delete confirmation",
						JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
				//if no ->user wanted to cancel operation
				if (res == JOptionPane.YES_OPTION) {
					SerialManager.deleteMatrix(file);
					// The unsaved flag is cleared before the panel is reset, since the edited
					// matrix no longer exists.
					GuiManager.setUnsavedChanges(false);
					blankThings();
				}
				//else JDialog has been closed, it does no matter
				startListen();
			} catch (Exception ex) {
				MainFrame.printException(ex, "Error deleting file", ex.getMessage());
				startListen();
			}
			return;
		
		}else if (e.getSource().equals(buttonExport)) {
		
			// The selection is checked before the listeners are detached, so an early return keeps
			// edits tracked.
			if (listMatrix.isSelectionEmpty()) return;
			stopListen();
			ExportMatrixManager.exportMatrix(this, listMatrix.getSelectedValue().toString());
			startListen();
			return;
		
		}else if (e.getSource().equals(buttonViewTree)) {
		
			if (listMatrix.isSelectionEmpty()) return;
			stopListen();
			new TreeManager(this, listMatrix.getSelectedValue().toString());
			startListen();
			return;
	
		}else if (e.getSource().equals(panelInfo.buttonConfirm)) {
		//here I update and reload panelInfo
			if (listMatrix.isSelectionEmpty()) return; //That is not possible, really...
			try {
				stopListen(); //disable this panelInfo's listener: I m reloading them
				if (panelInfo.overwriteRisk) {
					int res = JOptionPane.showConfirmDialog(this, "Are you sure to replace that file?",
							"Replace confirmation", JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE);
					//if not yes (no, or the dialog closed) -> user wanted to cancel operation
					if (res != JOptionPane.YES_OPTION) throw new GuiException("Operation aborted");
				}
				String newName = SerialManager.updateMatrix(
						listMatrix.getSelectedValue().toString(), panelInfo.textName.getText(),
						panelInfo.textareaDesc.getText());
				// Reached only if the update did not throw, so the edits are now saved.
				GuiManager.setUnsavedChanges(false); //execution got this point, go on safely
				listMatrix.refresh();
				// The rename may change the list order, so selection follows the new name; the list
				// listener is detached meanwhile, so valueChanged ignores this selection.
				listMatrix.removeListSelectionListener(this);
				listMatrix.setSelectedValue(newName, true); //select and scroll to the updated matrix
				listMatrix.addListSelectionListener(this);
				currentIndex = listMatrix.getSelectedIndex();
				/* reloading files from panelInfo */
				panelInfo.changeReferenceMatrix(SerialManager.loadMatrix(newName));
				/* re enabling listener */
				startListen();
			} catch (Exception ex) {
				MainFrame.printException(ex, "Error updating file", ex.getMessage());
				startListen();
			}
			return;
		
		}else if (e.getSource().equals(buttonReturn)) {
		
			stopListen();
			GuiManager.showWelcome();
			return;
		}
	}

	/**
	 * Show a dialog to confirm discarding changes to the matrix info, if any
	 * @return true if there are no changes or the user chose to discard them
	 */
	private boolean discardChanges()
	{
		// The confirm button turns visible on the first edit, so its visibility marks pending
		// changes.
		if (panelInfo.buttonConfirm.isVisible()) { //something changed
			int res = JOptionPane.showConfirmDialog(this, "Do you want to discard changes?", "Discard Changes",
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			boolean discard = res == JOptionPane.YES_OPTION;
			if (discard) GuiManager.setUnsavedChanges(false);
			return discard;
		}
		return true; //nothing changed, discard
	}

	/** action performed from listMatrix **/
	@Override
	public void valueChanged(ListSelectionEvent e)
	{
		if (listMatrix.isSelectionEmpty()) return;
		try {
			// Equal index means this event repeats the current selection, e.g. from
			// setSelectedIndex restoring it below, so nothing reloads.
			if (listMatrix.getSelectedIndex() == currentIndex) return;
			//this change has already happened
			buttonDelete.setEnabled(true);
			buttonExport.setEnabled(true);
			buttonViewTree.setEnabled(true);
			if (discardChanges()) {
				String selMat = listMatrix.getSelectedValue().toString();
				Matrix loadMat = SerialManager.loadMatrix(selMat); //that can throw exception
				panelInfo.textName.getDocument().removeDocumentListener(this);
				panelInfo.textareaDesc.getDocument().removeDocumentListener(this);
				panelInfo.buttonConfirm.setVisible(false);
				//reloading must happen while the document listeners are detached
				panelInfo.changeReferenceMatrix(loadMat);
				panelInfo.textName.getDocument().addDocumentListener(this);
				panelInfo.textareaDesc.getDocument().addDocumentListener(this);
				currentIndex = listMatrix.getSelectedIndex();
			}else { //user don't want to discard changes, go back to last selection
				// Restoring the old index fires valueChanged again; it stops at the currentIndex
				// check.
				listMatrix.setSelectedIndex(currentIndex);
			}
		} catch (Exception ex) {
			MainFrame.printException(ex, "PanelLibrary Error", ex.getMessage());
		}
	}
	/** end listMatrix listener **/

	/** panelInfo's JTexts listener **/
	@Override
	public void changedUpdate(DocumentEvent e)
	{
		// Insert, remove and attribute changes all mark unsaved edits and show the save button.
		GuiManager.setUnsavedChanges(true);
		panelInfo.buttonConfirm.setVisible(true);
		panelInfo.revalidate();
		panelInfo.repaint();
	}

	@Override
	public void removeUpdate(DocumentEvent e)
	{
		changedUpdate(e);
	}

	@Override
	public void insertUpdate(DocumentEvent e)
	{
		changedUpdate(e);
	}
	/** end panelInfo's documents listener **/
}
