package gui.workSpace;

import data.Configuration;

import gui.MainFrame;
import gui.myWindows.DialogMatrixInfo;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

/**
 * Contains a workspace creation panel
 * <p> Implemented methods: </p>
 * <ul><li>{@link #actionPerformed(ActionEvent)} </li></ul>
 */
public class DialogWSCreate extends JDialog implements ActionListener{

	static final long serialVersionUID = 1L;
	/**
	 * A signal that tells if the "acceptButton" has been pressed.
	 * <ul>
	 * 	<li>-1 means not button pressed</li>
	 * 	<li>1 means "accept" pressed</li>
	 * </ul>
	 */
	public int exit_code=MainFrame.EXIT_ERROR;
	/**
	 * Main panel
	 */
	PanelWSCreate pws;
	String choosenMatrix;
	Configuration config;
	
	/**
	 * Constructor. Contructs a dialog with main Panel included.
	 * @param cnf Initial configuration
	 */
	public DialogWSCreate(Configuration cnf) {
		// The dialog is modal with no owner, so the constructor blocks on setVisible until
		// dispose(); exit_code and the getters are read after it returns.
		super((Frame)null, "New Workspace settings", true);
		setResizable(false);
		this.config = cnf;
		pws = new PanelWSCreate(config);
		pws.buttonAccept.addActionListener(this);
		pws.buttonMatrix.addActionListener(this);
		pws.buttonSettings.addActionListener(this);
		setContentPane(pws);
		updateWindow();
		this.setVisible(true);
	}

	/**
	 * Packs the dialog and centers it on the screen
	 */
	public void updateWindow() {
		pack();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centred from the packed size, so it must run after pack().
		this.setLocation((screenSize.width-this.getWidth())/2,(screenSize.height-this.getHeight())/2);
	}
	
	// LISTENERS
	/**
	 * Update the panel
	 * <p> Implemented methods: </p>
	 * <ul>
	 * 	<li>{@link #actionPerformed(ActionEvent)} </li>
	 * </ul>
	 */
	public void actionPerformed(ActionEvent e) {
		String cMat = pws.choosenMatrix;
		if(e.getSource().equals(pws.buttonAccept)) {
			// This is a reference comparison with "", true only while choosenMatrix still holds
			// its initial literal; once a matrix is picked, accept stores the configuration and
			// sets exit_code to EXIT_OK.
			if(cMat!="") {
				this.config = pws.panelConfig.getConfig();
				choosenMatrix = pws.choosenMatrix;
				exit_code = MainFrame.EXIT_OK;
				dispose();
			}
		} else if(e.getSource().equals(pws.buttonMatrix)) {
			// The info dialog opens only after a matrix has been chosen in the list.
			if(cMat!="") {
				new DialogMatrixInfo(this,cMat);
			}
		} else if(e.getSource().equals(pws.buttonSettings)) {
			// Toggles the extended panel and resizes the dialog between the 230 px and 650 px
			// widths before packing and centring it again.
			if(pws.panelExtended.isVisible()) {
				pws.panelExtended.setVisible(false);
				pws.buttonSettings.setText("More settings");
				this.setPreferredSize(PanelWSCreate.DIM_SMALL);
				this.updateWindow();
			} else {
				pws.panelExtended.setVisible(true);
				pws.buttonSettings.setText("Less settings");
				this.setPreferredSize(PanelWSCreate.DIM_BIG);
				this.updateWindow();
			}
			repaint();
		}
	}
	
	
	// GETTERS
	
	/**
	 * Reference {@link Matrix} associated to the current {@link DialogWSCreate}
	 */
	public String getChoosenMatrix() {
		// Set only when accept succeeds; null if the dialog was closed another way.
		return choosenMatrix;
	}
	/**
	 * Associated {@link Configuration} to the reference {@link Matrix}
	 */
	public Configuration getConfig() {
		// Holds the constructor argument until accept replaces it with the settings from the
		// panel.
		return config;
	}
	/**
	 * Indicated the name of the {@link Workspace} that will be created
	 */
	public String getWSName() {
		return pws.textId.getText();
	}
	/**
	 * Field for the description of the {@link Workspace} that will be created
	 * @return the description text
	 */
	public String getWSInfo() {
		return pws.textareaDesc.getText();
	}

}
