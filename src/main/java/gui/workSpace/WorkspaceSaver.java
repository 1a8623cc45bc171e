/*
 * Saves a workspace under a name the user enters, prefilled with its current name. A cancelled or
 * empty name, or a declined overwrite of an existing workspace, is raised as a GuiException and
 * shown as a warning. Any other failure goes to MainFrame.printException. On success the name is
 * stored on ws, the workspace is written, the unsaved-changes flag is cleared and a confirmation
 * is shown.
 */
package gui.workSpace;

import data.SerialManager;
import data.Workspace;

import gui.GuiException;
import gui.GuiManager;
import gui.MainFrame;

import java.awt.Container;

import javax.swing.JOptionPane;

import utils.FileUtils;

public class WorkspaceSaver
{
    public static void save(Container pare, Workspace ws) {        
        /* Save workspace */
        final String wsName = (String)JOptionPane.showInputDialog(
                pare,
                "Enter a name that identifies the Workspace",
                "Save Workspace",JOptionPane.PLAIN_MESSAGE,FileUtils.getImage("icons/saveBig.png"),
                null,
                ws.name);

        try {
            // A null name means the input dialog was cancelled.
            if(wsName == null) throw new GuiException("Operation aborted");
            if(wsName.equals("")) 
                throw new GuiException("You must enter a name.\nOperation aborted");
            
            boolean allowOW = true;
            if(SerialManager.workspaceExists(wsName)) {
                allowOW = false;
                int res = JOptionPane.showConfirmDialog(
                        null,
                        "Exists another Workspace with the same name\nOverwite the current file?",
                        "Owerwite confirmation",
                        JOptionPane.YES_NO_OPTION, 
                        JOptionPane.QUESTION_MESSAGE);
                // Any answer but Yes, including closing the dialog, leaves allowOW false and
                // aborts the save.
                if(res == JOptionPane.YES_OPTION) allowOW = true;
            }
            if(!allowOW) throw new GuiException("Operation aborted");
            
            // The name is set on ws only once the save goes ahead, so an aborted save keeps the
            // old one.
            ws.name = wsName;
            SerialManager.saveWorkspace(ws,wsName);
            // Reached only if saveWorkspace did not throw, so a failed save leaves the unsaved
            // flag set.
            GuiManager.setUnsavedChanges(false);
            JOptionPane.showMessageDialog(
                    pare, 
                    wsName+" has been successfully saved",
                    "Workspace saved", 
                    JOptionPane.INFORMATION_MESSAGE);
            
        } catch(GuiException ex) {
            JOptionPane.showMessageDialog(pare,ex.getMessage(),"Warning",JOptionPane.WARNING_MESSAGE);
        } catch(Exception ex) {
            MainFrame.printException(ex,"WorkspaceSaver Error",ex.getMessage());
        };
    }
}
