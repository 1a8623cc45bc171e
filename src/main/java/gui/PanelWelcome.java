/*
 * Builds the start screen shown at launch and when a workspace is closed. It shows a title, a
 * short prompt and three large icon buttons on a background panel laid out by FlowLayout. Each
 * button passes control to the matching GuiManager command, which asks about unsaved changes and
 * then replaces this panel.
 */
package gui;

import gui.myClasses.JPanelBackground;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;

import utils.FileUtils;

public class PanelWelcome extends JPanelBackground implements ActionListener {
	/********************
	 *  Attributes  *
	 ********************/
	static final long serialVersionUID = 1L;
	
	private JButton buttonRestore, buttonNew, buttonLibrary;
	private JLabel labelTitle = new JLabel("Welcome to IDENTAX Bacterial Identification System", JLabel.CENTER);
	private JLabel labelIntro = new JLabel("Choose the desired option below or in the top menu:");
	
	/*****************
	 *  Constructor  *
	 *****************/
	public PanelWelcome(){
		// labels
		labelTitle.setVerticalAlignment(JLabel.CENTER);
		labelTitle.setFont(new Font("SansSerif", Font.BOLD, 24));
		// The title is as wide as the window, so FlowLayout puts it on a row of its own. The
		// 700-wide prompt then takes the next row, and the three 220-wide buttons (660 plus gaps)
		// share a third row.
		labelTitle.setPreferredSize(new Dimension(800, 100));
		labelIntro.setPreferredSize(new Dimension(700, 50));
		
		// buttons
		buttonRestore = new JButton("Restore previous Workspace", FileUtils.getImage("buttonOpen.png"));
		buttonNew = new JButton("New Workspace", FileUtils.getImage("buttonNew.png"));
		buttonLibrary = new JButton("Open Matrix Library", FileUtils.getImage("buttonLib.png"));
		
		// Places each caption centred under its icon, leaving an 18-pixel gap between them.
		buttonRestore.setVerticalTextPosition(JButton.BOTTOM);
		buttonRestore.setHorizontalTextPosition(JButton.CENTER);
		buttonNew.setVerticalTextPosition(JButton.BOTTOM);
		buttonNew.setHorizontalTextPosition(JButton.CENTER);
		buttonLibrary.setVerticalTextPosition(JButton.BOTTOM);
		buttonLibrary.setHorizontalTextPosition(JButton.CENTER);
		
		buttonRestore.setPreferredSize(new Dimension(220, 200));
		buttonNew.setPreferredSize(new Dimension(220, 200));
		buttonLibrary.setPreferredSize(new Dimension(220, 200));
		buttonRestore.setIconTextGap(18);
		buttonNew.setIconTextGap(18);
		buttonLibrary.setIconTextGap(18);
		Font fontButton = new Font("SansSerif", Font.BOLD, 12);
		buttonRestore.setFont(fontButton);
		buttonNew.setFont(fontButton);
		buttonLibrary.setFont(fontButton);
		// Mnemonics let Alt+R, Alt+N and Alt+L press the buttons from the keyboard.
		buttonRestore.setMnemonic('R');
		buttonNew.setMnemonic('N');
		buttonLibrary.setMnemonic('L');
		buttonRestore.addActionListener(this);
		buttonNew.addActionListener(this);
		buttonLibrary.addActionListener(this);
		
		// Panel itself
		FlowLayout layoutWelcome = new FlowLayout();
		setLayout (layoutWelcome);
		add(labelTitle);
		add(labelIntro);
		// The add order sets the left-to-right order on screen: New, then Restore, then Library.
		add(buttonNew);
		add(buttonRestore);
		add(buttonLibrary);
	}
	
	/***************
	 *  Commands  *
	 ***************/
	public void actionPerformed(ActionEvent e) {
		// The event source is a single button, so at most one of these tests matches.
		if(e.getSource().equals(buttonLibrary)){
			GuiManager.showLibrary();
		}if(e.getSource().equals(buttonNew)){
			GuiManager.showNewWorkspace();
		}if(e.getSource().equals(buttonRestore)){
			GuiManager.showLoadWorkspace();
		}
	}
}
