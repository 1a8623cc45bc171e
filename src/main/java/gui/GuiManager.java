/*
 * Switches the main window between the welcome screen, an open workspace and the matrix library,
 * and quits the application. Every public command first calls safeCheck, which asks the user
 * before the unsaved-changes flag held by the single lazily created instance is discarded. It then
 * calls resetGuiChanges to return the menu bar to its no-workspace state, sets the bar up for the
 * new screen and hands the panel to MainFrame.changePanel. setUnsavedChanges is the only writer of
 * the flag shown here.
 */
package gui;

import data.Configuration;
import data.PropsManager;
import data.Workspace;

import gui.matrixLibrary.PanelLibrary;
import gui.workSpace.DialogWSCreate;
import gui.workSpace.PanelWSMain;
import gui.workSpace.WorkspaceLoader;

import java.io.IOException;

import javax.swing.JOptionPane;

public class GuiManager {
	/**
	 * Holds the one instance created by getInstance; the instance only carries the unsavedChanges
	 * flag, since every command is static.
	 */
	static GuiManager ref;
	boolean unsavedChanges = false;
	
	/*****************
	 *  Constructor  *
	 *****************/
	private GuiManager(){
		// do nothing
	}
	
	/***************
	 *  Functions  *
	 ***************/	
	private static GuiManager getInstance(){
		if(ref==null){
			ref = new GuiManager();
		}
		return ref;
	}
	
	/**
	 * Returns true without a dialog when nothing is unsaved. Otherwise it returns true only for
	 * Yes, so answering No or closing the dialog cancels the caller's command.
	 */
	private static boolean safeCheck(){
		if(!getInstance().unsavedChanges){
			return true;
		} else {
			int res = JOptionPane.showConfirmDialog(null, "Unsaved changes will be lost\nAre you sure to continue?", "Warning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
			if(res == JOptionPane.YES_OPTION){
				return true;
			} else {
				return false;
			}
		}
	}
	
	/**
	 * Disables save, close and both summary items, re-enables the library item and drops the bar's
	 * three references. It also clears the unsaved flag, so it must run only after safeCheck has
	 * passed, or edits are lost without a warning.
	 */
	private static void resetGuiChanges(){
		MainFrame.getMainBar().miSave.setEnabled(false);
		MainFrame.getMainBar().miClose.setEnabled(false);
		MainFrame.getMainBar().miExportLog.setEnabled(false);
		MainFrame.getMainBar().miViewLog.setEnabled(false);
		MainFrame.getMainBar().miLibrary.setEnabled(true);
		MainFrame.getMainBar().ws = null;
		MainFrame.getMainBar().pl = null;
		MainFrame.getMainBar().wsm = null;
		setUnsavedChanges(false);
	}
	
	/***************
	 *  Commands  *
	 ***************/
	public static void showNewWorkspace(){
		if(!safeCheck()){
			return;
		}
		DialogWSCreate dc = new DialogWSCreate(new Configuration());
		// Any exit code other than EXIT_OK leaves the current screen and menu untouched.
		if(dc.exit_code == MainFrame.EXIT_OK){
			try {
				Workspace ws = new Workspace(dc.getWSName(), dc.getWSInfo(), dc.getChoosenMatrix(), dc.getConfig());
				dc.dispose();
				PanelWSMain pws = new PanelWSMain(ws);
				// The shown screen is reset only once the new workspace stands, so a cancelled
				// dialog or a failed workspace keeps it as it was.
				resetGuiChanges();
				// After the reset, the items that need an open workspace are turned back on and ws
				// and wsm are pointed at it, so MainBar's Save and summary actions act on this
				// workspace.
				MainFrame.getMainBar().miClose.setEnabled(true);
				MainFrame.getMainBar().miSave.setEnabled(true);
				MainFrame.getMainBar().miExportLog.setEnabled(true);
				MainFrame.getMainBar().miViewLog.setEnabled(true);
				MainFrame.getMainBar().ws = ws;
				MainFrame.getMainBar().wsm = pws.wsMan;
				MainFrame.changePanel(pws);
				
			}catch(Exception ex){
				MainFrame.printException(ex, "PanelWelcome Error", ex.getMessage());
			}
		}
	}
	
	public static void showLoadWorkspace(){
		if(!safeCheck()){
			return;
		}
		// A null result means no workspace was loaded, and nothing on screen changes.
		Workspace ws = WorkspaceLoader.showLoadDialog();
		if(ws==null){
			return;
		}
		PanelWSMain pws = new PanelWSMain(ws);
		resetGuiChanges();
		MainFrame.getMainBar().miClose.setEnabled(true);
		MainFrame.getMainBar().miSave.setEnabled(true);
		MainFrame.getMainBar().miExportLog.setEnabled(true);
		MainFrame.getMainBar().miViewLog.setEnabled(true);
		MainFrame.getMainBar().ws = ws;
		MainFrame.getMainBar().wsm = pws.wsMan;
		MainFrame.changePanel(pws);
	}
	
	public static void showLibrary(){
		if(!safeCheck()){
			return;
		}
		resetGuiChanges();
		// The library item stays disabled while the library is shown, so picking it again cannot
		// rebuild the panel; the next resetGuiChanges enables it again.
		MainFrame.getMainBar().miLibrary.setEnabled(false);
		PanelLibrary lib = new PanelLibrary();
		MainFrame.getMainBar().pl = lib;
		MainFrame.changePanel(lib);
	}
	
	public static void showWelcome(){
		if(!safeCheck()){
			return;
		}
		resetGuiChanges();
		MainFrame.changePanel(new PanelWelcome());
	}
	
	public static void doExit(){
		if(!safeCheck()){
			return;
		}
		try {
			// A failure to store the properties is only printed, and the application still exits.
			PropsManager.saveProps();
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.exit(0);
	}
	
	/*****************
	 *  Suscription  *
	 *****************/
	public static void setUnsavedChanges(boolean b){
		getInstance().unsavedChanges = b;
	}
	
	/**
	 * Refusing clone keeps the instance in ref the only one.
	 */
	public Object clone()throws CloneNotSupportedException  
    {  
        throw new CloneNotSupportedException();   
    } 
}
