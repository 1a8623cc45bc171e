/*
 * Builds the panel for creating a workspace: a matrix list whose latest selection is stored in
 * choosenMatrix, and a hidden extended panel holding the workspace name, the comments and a
 * PanelConfig. The fields are package-visible so DialogWSCreate can wire the three buttons and
 * read textId, textareaDesc, panelConfig and choosenMatrix. That dialog also toggles panelExtended
 * and swaps its size between DIM_SMALL and DIM_BIG. choosenMatrix starts as the "" literal and is
 * replaced only by a non-empty selection, so the dialog's reference comparison with "" tells
 * whether any matrix has been picked yet.
 */
package gui.workSpace;

import data.Configuration;
import data.Workspace;

import gui.myClasses.JListMatrix;
import gui.myWindows.PanelConfig;

import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SpringLayout;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import utils.FileUtils;

/**
 * UI for creating a workspace: chooses refence matrix, name and info
 * <p> Implemented methods: </p>
 * <ul><li>{@link #valueChanged(ListSelectionEvent)} </li></ul>
 */
public class PanelWSCreate extends JPanel implements ListSelectionListener{

	static final long serialVersionUID = 1L;
	/**
	 * Dimension when extended settings are off
	 */
	final static Dimension DIM_SMALL = new Dimension(230,400);
	/**
	 * Dimension when extended settings are on
	 */
	final static Dimension DIM_BIG = new Dimension(650,400);
	JLabel labelMatrix;
	JListMatrix listMatrix;
	JScrollPane scrollMatrix;
	JTextField textId;
	JLabel labelId;
	JTextArea textareaDesc;
	JLabel labelDesc;
	JScrollPane scrollDesc;
	JButton buttonSettings;
	JPanel panelExtended;
	PanelConfig panelConfig;
	JButton buttonMatrix;
	JButton buttonAccept;
	/**
	 * Holds the last picked matrix name. It is never reset to "" when the selection is cleared, so
	 * accept and matrix info keep using the previous choice.
	 */
	String choosenMatrix="";

	/**
	 * Constructor
	 * @param referenceConfig Reference {@link Configuration}
	 */
	public PanelWSCreate(Configuration referenceConfig) {
		// Starts at the narrow size because panelExtended is hidden below; DialogWSCreate switches
		// to DIM_BIG when the extended settings are shown.
		setPreferredSize(DIM_SMALL);
		// ----------- Workspace source ---------------//
		labelMatrix = new JLabel("Choose reference Matrix");
		// list of available matrixes
		listMatrix = new JListMatrix();
		// Single selection makes getSelectedValue in valueChanged return the one matrix the
		// workspace will be built from.
		listMatrix.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		listMatrix.addListSelectionListener(this);
		listMatrix.setFixedCellHeight(20);
		scrollMatrix = new JScrollPane(listMatrix);
		scrollMatrix.setPreferredSize(new Dimension(200,250));
		// -------------------- text information ----------------//
		labelId = new JLabel("Workspace name");
		// textId sits inside the hidden extended panel, so unless the user opens more settings,
		// getWSName returns this default name.
		textId = new JTextField(Workspace.getDefaultName(),20);
		// ------------ info ------------------//
		labelDesc = new JLabel("Comments (optional)");
		textareaDesc = new JTextArea();
		textareaDesc.setLineWrap(true);
		textareaDesc.setAutoscrolls(true);
		scrollDesc = new JScrollPane(textareaDesc);
		// ----------- Buttons control --------------//
		buttonMatrix = new JButton("Matrix info...");
		buttonMatrix.setMnemonic('I');
		buttonMatrix.setIcon(FileUtils.getImage("icons/info.png"));
		buttonSettings = new JButton("More settings");
		buttonSettings.setMnemonic('S');
		buttonSettings.setIcon(FileUtils.getImage("icons/settings.png"));
		buttonAccept = new JButton("Create Workspace");
		buttonAccept.setMnemonic('W');
		// ------------ extended panel -----------//
		panelExtended = new JPanel();
		// Hidden at start, so the narrow window shows only the matrix list and the buttons. The
		// name, comments and configuration are still read on accept even while hidden.
		panelExtended.setVisible(false);
		// analises panel
		panelConfig = new PanelConfig(referenceConfig, false);
		// set layout
		SpringLayout layoutEx = new SpringLayout();
		panelExtended.setLayout(layoutEx);
		// components
		panelExtended.add(labelId);
		panelExtended.add(textId);
		panelExtended.add(labelDesc);
		panelExtended.add(scrollDesc);
		panelExtended.add(panelConfig);
		// constraints
		layoutEx.putConstraint(SpringLayout.WEST,labelId,0,SpringLayout.WEST,panelExtended);
		layoutEx.putConstraint(SpringLayout.NORTH,labelId,0,SpringLayout.NORTH,panelExtended);

		layoutEx.putConstraint(SpringLayout.WEST,textId,0,SpringLayout.WEST,labelId);
		layoutEx.putConstraint(SpringLayout.NORTH,textId,3,SpringLayout.SOUTH,labelId);

		layoutEx.putConstraint(SpringLayout.WEST,labelDesc,0,SpringLayout.WEST,labelId);
		layoutEx.putConstraint(SpringLayout.NORTH,labelDesc,10,SpringLayout.SOUTH,textId);
		layoutEx.putConstraint(SpringLayout.WEST,scrollDesc,0,SpringLayout.WEST,labelDesc);
		layoutEx.putConstraint(SpringLayout.EAST,scrollDesc,0,SpringLayout.EAST,panelExtended);
		layoutEx.putConstraint(SpringLayout.NORTH,scrollDesc,3,SpringLayout.SOUTH,labelDesc);
		// Anchoring SOUTH 70 px below its own NORTH fixes the comment area at 70 px high while its
		// width follows the extended panel.
		layoutEx.putConstraint(SpringLayout.SOUTH,scrollDesc,70,SpringLayout.NORTH,scrollDesc);

		layoutEx.putConstraint(SpringLayout.WEST,panelConfig,0,SpringLayout.WEST,panelExtended);
		layoutEx.putConstraint(SpringLayout.EAST,panelConfig,0,SpringLayout.EAST,panelExtended);
		layoutEx.putConstraint(SpringLayout.NORTH,panelConfig,10,SpringLayout.SOUTH,scrollDesc);
		// Same trick: the configuration panel is held at 100 px high.
		layoutEx.putConstraint(SpringLayout.SOUTH,panelConfig,100,SpringLayout.NORTH,panelConfig);
		// ------ main panel ------------//
		
		SpringLayout layout = new SpringLayout();
		setLayout(layout);
		
		// add component
		add(labelMatrix);
		add(scrollMatrix);
		add(panelExtended);
		add(buttonSettings);
		add(buttonMatrix);
		add(buttonAccept);
		
		// constraints 
		layout.putConstraint(SpringLayout.WEST,labelMatrix,15,SpringLayout.WEST,this);
		layout.putConstraint(SpringLayout.NORTH,labelMatrix,15,SpringLayout.NORTH,this);
		layout.putConstraint(SpringLayout.WEST,scrollMatrix,0,SpringLayout.WEST,labelMatrix);
		layout.putConstraint(SpringLayout.NORTH,scrollMatrix,3,SpringLayout.SOUTH,labelMatrix);
		// The list's bottom is tied to the buttons, so its height stretches with the panel rather
		// than keeping the 200x250 preferred size.
		layout.putConstraint(SpringLayout.SOUTH,scrollMatrix,-5,SpringLayout.NORTH,buttonMatrix);

		layout.putConstraint(SpringLayout.WEST,buttonSettings,0,SpringLayout.WEST,scrollMatrix);
		// Buttons are stacked upward from buttonAccept, which is pinned at the bottom-right:
		// settings sits 5 px above accept, and matrix info 5 px above settings.
		layout.putConstraint(SpringLayout.SOUTH,buttonSettings,-5,SpringLayout.NORTH,buttonAccept);

		layout.putConstraint(SpringLayout.WEST,buttonMatrix,0,SpringLayout.WEST,scrollMatrix);
		layout.putConstraint(SpringLayout.SOUTH,buttonMatrix,-5,SpringLayout.NORTH,buttonSettings);

		// The extended panel fills the space from 15 px right of the list to 15 px from the
		// panel's right edge, and from the list label's top to 10 px above accept.
		layout.putConstraint(SpringLayout.WEST,panelExtended,15,SpringLayout.EAST,scrollMatrix);
		layout.putConstraint(SpringLayout.EAST,panelExtended,-15,SpringLayout.EAST,this);
		layout.putConstraint(SpringLayout.NORTH,panelExtended,0,SpringLayout.NORTH,labelMatrix);
		layout.putConstraint(SpringLayout.SOUTH,panelExtended,-10,SpringLayout.NORTH,buttonAccept);

		layout.putConstraint(SpringLayout.EAST,buttonAccept,-10,SpringLayout.EAST,this);
		layout.putConstraint(SpringLayout.SOUTH,buttonAccept,-10,SpringLayout.SOUTH,this);
		
	}
	
	// LISTENERS
	/**
	 * Stores the name of the selected matrix
	 * <p> Implemented methods: </p>
	 * <ul>
	 * 	<li>{@link #valueChanged(ListSelectionEvent)} </li>
	 * </ul>
	 */
	public void valueChanged(ListSelectionEvent arg0) {
		// Clearing the selection also fires this event, with nothing selected. This check keeps
		// choosenMatrix from being set from an empty selection.
		if(!listMatrix.isSelectionEmpty()) {
			// The element's text form becomes the name that DialogWSCreate passes to
			// DialogMatrixInfo and returns from getChoosenMatrix.
			choosenMatrix = listMatrix.getSelectedValue().toString();
		}
	}

}
