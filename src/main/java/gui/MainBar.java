/*
 * Builds the application's menu bar and turns each menu choice into an action. The constructor
 * creates the File and Help menus and gives every item a shortcut with the platform's menu key. It
 * registers the bar itself as the listener of every item, and actionPerformed then dispatches on
 * the event source. Workspace and library commands go to GuiManager, which also enables the
 * workspace items and fills the ws, pl and wsm fields that Save, Import and the summary items use.
 * Help items open a website, run an update check against a remote text file, or show an about
 * dialog.
 */
package gui;

import data.Workspace;

import gui.matrixLibrary.ImportMatrixManager;
import gui.matrixLibrary.PanelLibrary;
import gui.workSpace.WorkspaceManager;
import gui.workSpace.WorkspaceSaver;

import java.awt.Desktop;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import utils.FileUtils;

public class MainBar extends JMenuBar implements ActionListener {
	/********************
	 *  Attributes  *
	 ********************/
	static final long serialVersionUID = 1L;
	
	/**
	 * These three fields are set and cleared by GuiManager. ws and wsm are non-null only while a
	 * workspace screen is shown, and pl only while the library is shown.
	 */
	Workspace ws;
	PanelLibrary pl;
	WorkspaceManager wsm;
	
	JMenu mFile = new JMenu("File");
	JMenuItem miNew;
	JMenuItem miLoad;
	JMenuItem miSave;
	JMenuItem miImport;
	JMenuItem miLibrary;
	JMenuItem miViewLog;
	JMenuItem miExportLog;
	JMenuItem miClose;
	JMenuItem miExit;
	
	JMenu mHelp;
	JMenuItem miGoWebsite;
	JMenuItem miCheckUpdates;
	JMenuItem miAbout;
	
	/*****************
	 *  Constructor  *
	 *****************/
	public MainBar(){
		// assemble menu
		mFile.setMnemonic('F');
		mHelp = new JMenu("Help"); mHelp.setMnemonic('H');

		// subitems mFile
		miNew = new JMenuItem("New workspace..."); 
		miNew.addActionListener(this);
		// getMenuShortcutKeyMask gives the platform's menu modifier, so VK_N becomes Ctrl+N on
		// most systems and Command+N on macOS; the other items follow the same pattern.
		miNew.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		miLoad = new JMenuItem("Load workspace...");
		miLoad.addActionListener(this);
		miLoad.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		miSave = new JMenuItem("Save workspace...");
		miSave.addActionListener(this);
		miSave.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		
		miImport = new JMenuItem("Import matrix...");
		miImport.addActionListener(this);
		miImport.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		miLibrary = new JMenuItem("Matrix library");
		miLibrary.addActionListener(this);
		miLibrary.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		
		miViewLog = new JMenuItem("Workspace summary");
		miViewLog.addActionListener(this);
		miViewLog.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		miExportLog = new JMenuItem("Export summary...");
		miExportLog.addActionListener(this);
		miExportLog.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		
		miClose = new JMenuItem("Close workspace"); 
		miClose.addActionListener(this); 
		miClose.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		miExit = new JMenuItem("Quit"); 
		miExit.addActionListener(this); 
		miExit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		
		// subitems mHelp
		miGoWebsite = new JMenuItem("Go to IDENTAX website");
		miGoWebsite.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		miGoWebsite.addActionListener(this);
		miCheckUpdates = new JMenuItem("Check for updates");
		miCheckUpdates.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		miCheckUpdates.addActionListener(this);
		miAbout = new JMenuItem("About...");
		miAbout.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		miAbout.addActionListener(this);
		
		// add to menu
		mFile.add(miNew); mFile.add(miLoad); mFile.add(miSave);
		mFile.addSeparator();
		mFile.add(miImport); mFile.add(miLibrary);
		mFile.addSeparator();
		mFile.add(miViewLog); mFile.add(miExportLog);
		mFile.addSeparator();
		mFile.add(miClose); mFile.add(miExit);
		mHelp.add(miGoWebsite);
		mHelp.add(miCheckUpdates);
		mHelp.addSeparator();
		mHelp.add(miAbout);
		
		// clear unused menus
		miSave.setEnabled(false); miClose.setEnabled(false);
		miViewLog.setEnabled(false); miExportLog.setEnabled(false);
		
		// assemble top menu
		add(mFile);
		add(mHelp);
	}
	
	/***************
	 *  Commands  *
	 ***************/
	public void actionPerformed(ActionEvent e) {
		// Each branch matches one item built in the constructor; an event from any other source
		// falls through and does nothing.
		if(e.getSource().equals(miExit)){
			GuiManager.doExit();
		} else if(e.getSource().equals(miImport)){
			// pl is non-null only while the library screen is open, so the library panel is
			// blanked after an import only when it is showing.
			ImportMatrixManager.run(MainFrame.getInstance());
			if(pl!=null){
				pl.blankThings();
			}
		} else if(e.getSource().equals(miLibrary)){
			GuiManager.showLibrary();
		} else if(e.getSource().equals(miNew)){
			GuiManager.showNewWorkspace();
		} else if(e.getSource().equals(miLoad)){
			GuiManager.showLoadWorkspace();
		} else if(e.getSource().equals(miSave)){
			// Save is enabled only after GuiManager has set ws, so ws is not null here.
			WorkspaceSaver.save(MainFrame.getInstance(), ws);
		} else if(e.getSource().equals(miViewLog)){
			// The summary items are enabled in the same steps that set wsm and are disabled when
			// it is cleared, so wsm is set whenever these branches run.
			wsm.showLog();
		} else if(e.getSource().equals(miExportLog)){
			wsm.exportLog();
		} else if(e.getSource().equals(miClose)){
			GuiManager.showWelcome();
		} else if(e.getSource().equals(miAbout)){
			showAbout();
		} else if(e.getSource().equals(miGoWebsite)){
			openWebsite();
		} else if(e.getSource().equals(miCheckUpdates)){
			checkUpdate();
		}
	}
	
	private void checkUpdate() {
		// The stream is closed in the finally, also when reading or opening the browser fails.
		BufferedReader in = null;
		try {
			URL ver = new URL("http://www.bactid.example/last_version.txt");
			in = new BufferedReader(
		                            new InputStreamReader(
		                            ver.openStream()));

			String line;
			int line_n=1;
			boolean gotoURL = false;
		    // Any lines after the second are read and ignored.
		    while ((line = in.readLine()) != null) {
		        if(line_n==1){ // versions
		        	double this_version, last_version;
		        	this_version = MainFrame.getVersion();
		        	last_version = new Double(line);
		        	if(this_version < last_version){
		        		int res = JOptionPane.showConfirmDialog(MainFrame.getInstance(), "A newer version of IDENTAX exists (" + last_version + ")\nDo you want to go to the download page?", "Updates check v." + this_version, JOptionPane.YES_NO_OPTION);
		        		gotoURL = res == JOptionPane.YES_OPTION;
		        	} else {
		        		JOptionPane.showMessageDialog(MainFrame.getInstance(), "This copy of IDENTAX is up to date", "Updates check v." + this_version, JOptionPane.INFORMATION_MESSAGE);
		        	}
		        }
		        if(gotoURL && line_n==2){ // URL
		        	Desktop.getDesktop().browse(new URI(line)); 
		        }
		        line_n++;
		    }
		} catch (Exception e1) {
			// Every failure (no network, a first line that is not a number, a bad address, or a
			// desktop that cannot browse) ends the check with an error dialog showing the
			// exception message.
			MainFrame.printException(e1, "Open URL Error", e1.getMessage());
		} finally {
			if(in != null)
			try {in.close();}
			catch (IOException e) { }
		}
	}
	
	private void openWebsite() {
		try {
			// A failure to open the browser is shown as an error dialog instead of being thrown to
			// the menu.
			Desktop.getDesktop().browse(new URI("http://www.bactid.example"));
		} catch (Exception e1) {
			MainFrame.printException(e1, "Open URL Error", e1.getMessage());
		}
	}

	private void showAbout() {
		// Because the message starts with <html>, Swing renders it as HTML; the angle brackets in
		// the text are written as &lt; and &gt; so they show up as characters.
		JOptionPane.showMessageDialog(MainFrame.getInstance(), 
				"<html>" + 
				"<p><b>IDENTAX Bacterial Identification System</b></p><p></p>" + 
				"<p>Version " + MainFrame.getVersion() + "</p>" + 
				"<p></p><p>Designed & developed by:<br>" +
				"<blockquote>Alex Morgan &lt;alex.morgan@lab.example&gt;<br>" +
				"<i><small>IRB Barcelona - BSC Joint for Computational Biology</small></i></blockquote></p>" + 
				"<p>Under supervision of:<br>" +
				"<blockquote>Dr. Sam Rivera &lt;sam.rivera@lab.example&gt;<br>" +
				"<i><small>Dep. Llenguatges i Sistemes Informàtics - LSI<br>" +
				"Universitat Politècnica de Catalunya (UPC)</small></i></blockquote></p>" + 
				"<p>With colaboration of:<br>" +
				"<blockquote>Dr. Jordan Lee &lt;jordan.lee@lab.example&gt;<br>" +
				"<i><small>Dep. Microbiologia<br>" +
				"Universitat de Barcelona (UB)</i></small></blockquote></p>" + 
				"</html>",
				"About IDENTAX", JOptionPane.INFORMATION_MESSAGE, FileUtils.getImage("buttonAbout.png"));
	}
}
