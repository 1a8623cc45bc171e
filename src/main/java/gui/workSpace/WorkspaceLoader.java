/*
 * Shows a modal dialog that lists saved workspaces and lets the user load or delete one. The
 * constructor builds the list and two buttons, then calls setVisible(true). On a modal dialog that
 * call blocks until the dialog is disposed, so construction returns only after the user is done.
 * valueChanged records the selected index and name and enables the buttons. Load checks that the
 * workspace's reference matrix still exists and sets exit_code to EXIT_OK before disposing, while
 * Delete removes the workspace and resets that state. showLoadDialog then reads exit_code and
 * wsName and loads the workspace.
 */
package gui.workSpace;

import data.DataException;
import data.SerialManager;
import data.Workspace;

import gui.MainFrame;
import gui.myClasses.JListWorkspace;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Class WorkspaceLoader : Dialog to load/delete {@code Workspace}
 */
public class WorkspaceLoader extends JDialog implements ActionListener,ListSelectionListener
{
    static final long serialVersionUID = 1L;
    
    /** Exit code : Anomalous situation */
    public static final int EXIT_ERROR = -1;
    /** Exit code : Successful operation */
    public static final int EXIT_OK = 1;
    /** Exit code of this dialog */
    public int exit_code = EXIT_ERROR;
    
    /** List and ScrollPane of available {@code Workspaces} */
    JListWorkspace listWS;
    private JScrollPane scrollList;
    /** Panels */
    JPanel panelList,panelButtons;
    /** Buttons : Load & Delete */
    JButton buttonLoad,buttonDelete;
    
    /** Current selected index in list */
    private int currentIndex = -1;
    /** Name of current selected {@code Workspace} */
    private String wsName;
    
    /**
     * Constructor
     */
    public WorkspaceLoader() {
        // The cast picks the JDialog(Frame, String, boolean) overload for the null owner, and the
        // last argument makes the dialog modal.
        super((Frame)null,"Load Workspace",true);
        JPanel pan = (JPanel)this.getContentPane();
        this.setResizable(false);
        
        this.listWS = new JListWorkspace();
        this.listWS.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.listWS.addListSelectionListener(this);
        this.listWS.setFixedCellHeight(20);
        this.scrollList = new JScrollPane(this.listWS);
        // The list's 220 pixel width leaves no room beside it in the 250 pixel panel, so the flow
        // layout wraps both buttons onto a row below it.
        this.scrollList.setPreferredSize(new Dimension(220,310));
        
        this.panelList = new JPanel();
        this.panelList.setBorder(BorderFactory.createTitledBorder("Saved Workspaces"));
        this.panelList.setPreferredSize(new Dimension(250,380));
        this.panelList.setLayout(new FlowLayout(FlowLayout.CENTER,1,5));
        this.buttonDelete = new JButton("Delete");
        this.buttonDelete.addActionListener(this);
        this.buttonDelete.setMnemonic('D');
        this.buttonLoad = new JButton("Load");
        this.buttonLoad.addActionListener(this);
        this.buttonLoad.setMnemonic('L');
        // Both buttons stay disabled until valueChanged sees a selection.
        this.buttonDelete.setEnabled(false);
        this.buttonLoad.setEnabled(false);
        
        this.panelList.add(this.scrollList);
        this.panelList.add(this.buttonLoad);
        this.panelList.add(this.buttonDelete);
        
        pan.add(this.panelList);
        // Packing first gives the dialog its real size, which the centering below needs.
        this.pack();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers the dialog on screen: a 1920x1080 screen and a 260x410 dialog give (830,335).
        this.setLocation((screenSize.width-this.getWidth())/2,(screenSize.height-this.getHeight())/2);
        // Blocks here until dispose is called or the window is closed; closing the window leaves
        // exit_code at EXIT_ERROR.
        this.setVisible(true);
    }
    
    /**
     * Show the dialog and opens the specified {@code Workspace}
     * @return Specified {@code Workspace}
     */
    public static Workspace showLoadDialog() {
        try {
            WorkspaceLoader wsl = new WorkspaceLoader();
            // Only a Load that passed its check sets EXIT_OK, so a closed window or a failed load
            // yields null; the workspace is then read a second time by name.
            if(wsl.exit_code != EXIT_OK) return null;
            else return SerialManager.loadWorkspace(wsl.wsName);
        } catch(Exception e) {
            return null;
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if(e.getSource().equals(this.buttonLoad)) {
            /* Load */
            if(this.wsName != null) {
                try {
                    String refMat = SerialManager.loadWorkspace(this.wsName).nameRefMatrix;
                    if(!SerialManager.matrixExists(refMat))
                    throw new DataException("The reference matrix \""+refMat+
                            "\" used by selected Workspace no longer exists");
                    
                    // exit_code must be set before dispose, since dispose lets the constructor's
                    // setVisible return to showLoadDialog.
                    this.exit_code = WorkspaceLoader.EXIT_OK;
                    this.dispose();
                } catch(Exception ex) {
                    // On failure the dialog stays open and exit_code is unchanged, so the user can
                    // pick another entry.
                    MainFrame.printException(ex,"Error loading workspace",ex.getMessage());
                }
            }
        } else if(e.getSource().equals(this.buttonDelete)) {
            /* Delete */
            if(this.wsName == null) return;
            try {
                int res = JOptionPane.showConfirmDialog(
                        this,
                        "Are you sure to delete \""+this.wsName+"\" workspace?",
                        "Delete confirmation",
                        JOptionPane.YES_NO_OPTION);
                if(res == JOptionPane.YES_OPTION) {
                    SerialManager.deleteWorkspace(this.wsName);
                    // Clearing the name, index and buttons keeps a deleted workspace from being
                    // loaded or deleted again before a new selection.
                    this.wsName = null;
                    this.currentIndex = -1;
                    this.buttonDelete.setEnabled(false);
                    this.buttonLoad.setEnabled(false);
                    this.listWS.refresh();
                }
            } catch(Exception ex) {
                MainFrame.printException(ex,"Error deleting file",ex.getMessage());
            }
        }
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        if(!this.listWS.isSelectionEmpty()) {
            try {
                // A repeated event for the same index is ignored; after a delete currentIndex is
                // -1, so any new selection counts as a change.
                if(this.listWS.getSelectedIndex() != this.currentIndex) {
                    this.currentIndex = this.listWS.getSelectedIndex();
                    this.wsName = this.listWS.getSelectedValue();
                    
                    this.buttonDelete.setEnabled(true);
                    this.buttonLoad.setEnabled(true);
                }
            } catch(Exception ex) {
                MainFrame.printException(ex,"WorkspaceLoader Error",ex.getMessage());
            }
        } else {
            // An empty selection disables the buttons but leaves wsName as it was, which is why
            // the handlers never rely on it alone; currentIndex is cleared so selecting the same
            // entry again enables them.
            this.buttonDelete.setEnabled(false);
            this.buttonLoad.setEnabled(false);
            this.currentIndex = -1;
        }
    }

}
