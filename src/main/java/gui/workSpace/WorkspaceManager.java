package gui.workSpace;

import core.Bayes;
import core.CoreException;
import core.Identifier;

import data.Context;
import data.DataException;
import data.Matrix;
import data.SerialManager;
import data.Workspace;
import data.exporters.ExporterTXT;

import gui.GuiManager;
import gui.MainFrame;
import gui.myClasses.DoneTestListener;
import gui.myClasses.EventDoneTest;
import gui.myClasses.JRadioButtonTest;
import gui.myWindows.DialogTextArea;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

import utils.FileUtils;

/**
 * Class WorkspaceManager : Handles operations on a {@code Workspace}
 */
public class WorkspaceManager implements ChangeListener
{
    /** Listeners list */
    protected EventListenerList listenerList = new EventListenerList();

    /** Current {@code Workspace} */
    public Workspace ws;
    /**
     * Id that performs the calculation <br>
     * This object represents {@code ws} work-space
     */
    public Identifier id;
    /** Reference matrix of {@code ws} */
    public Matrix refMat;
    /** Context corresponding to {@code refMat} */
    public Context exeCon;

    /**
     * Constructor for input {@code Workspace}
     * @param workspace Specified {@code Workspace} for this manager
     * @throws DataException An error occurred during the manager creation
     * @throws CoreException An error occurred during the manager creation
     */
    public WorkspaceManager(Workspace workspace) throws DataException,CoreException {
        this.ws = workspace;
        // Loads the workspace's reference matrix by name; the DataException from here propagates
        // to the caller.
        this.refMat = SerialManager.loadMatrix(this.ws.nameRefMatrix);
        // Context and Bayes share the same test_res array as ws, so writes to ws.test_res are seen
        // by the calculation.
        this.exeCon = new Context(this.refMat,this.ws.test_res);
        this.id = new Bayes(this.exeCon,this.refMat,this.ws.config,this.ws.test_res);
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        // Only valid when registered on JRadioButtonTest components; any other source throws
        // ClassCastException.
        JRadioButtonTest src = (JRadioButtonTest)e.getSource();
        // Events from deselected buttons are ignored, so a switch between options is handled once,
        // by the newly selected one.
        if(src.isSelected()) {
            // Nothing happens when the chosen result equals the stored one, so repeated events do
            // not mark the workspace changed.
            if(src.getTestResult() != this.ws.test_res[src.getTestIndex()]) {
                /* Indicate changes were made to workspace */
                GuiManager.setUnsavedChanges(true);
                
                int idTest = src.getTestIndex();
                int resTest = src.getTestResult();
                /* A result of TEST_MISS means the test has not been done yet */
                boolean isNewTest =
                        this.ws.test_res[idTest] == Matrix.TEST_MISS;
                try {
                    // change test and recalculate
                    this.ws.test_res[idTest] = resTest;
                    // The listener event still fires if the recalculation throws, so listeners may
                    // see test_res updated without a matching result.
                    if(isNewTest) this.doTest(idTest,resTest);
                    else this.changeTest(idTest,resTest);
                    
                } catch(Exception ex) {
                    MainFrame.printException(ex,"WorkspaceManager Error",ex.getMessage());
                }
                
                /* invoke test done event */
                this.fireDoneTest(new EventDoneTest(this));
            }
        }
    }
    
    /**
     * Execute a test on the last stable {@code Workspace} and recalculate
     * @param idTest Index number of the test to execute
     * @param resTest Result of the test
     * @throws CoreException An error occurred during the calculation
     */
    private void doTest(int idTest, int resTest) throws CoreException {
        ((Bayes)this.id).run(idTest,resTest);
    }
    
    /**
     * Changes a test result on the last stable {@code Workspace} and recalculate
     * @param idTest Index number of the test to execute
     * @param resTest Result of the test
     * @throws CoreException An error occurred during the calculation
     */
    
    private void changeTest(int idTest, int resTest) throws CoreException {
        // Replacing a result cannot be done incrementally, so Context and Bayes are rebuilt from
        // the whole updated test_res.
        this.exeCon = new Context(this.refMat,ws.test_res);
        this.id = new Bayes(this.exeCon,this.refMat,ws.config,ws.test_res);
    }
    
    /**
     * Recalculate the current {@code Workspace}
     * @throws CoreException An error occurred during the calculation
     */
    public void recalculateAll() throws CoreException {
        this.exeCon = new Context(this.refMat,ws.test_res);
        this.id = new Bayes(this.exeCon,this.refMat,ws.config,this.ws.test_res);
    }
    
    /**
     * Show run information dialog.
     */
    public void showLog() {
        try {
            new DialogTextArea("Workspace summary", ExporterTXT.getTXT(this));
        } catch(Exception ex) {
            MainFrame.printException(ex,"WorkspaceManager error",ex.getMessage());
        }
    }


    /**
     * Export workspace summary to TXT file.
     */
    public void exportLog() {
        String[] format = { "txt", "Plain Text Format (*.txt)"};
        String path = FileUtils.showFileChooseSave(format,"Save workspace summary");
        if(path == null) return;
        try {
            // The summary is written to a file first and then moved to the chosen path, across
            // file systems and over an existing file; a failed move is reported.
            File f = ExporterTXT.writeTXT(this);
            Files.move(f.toPath(), new File(path).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch(Exception ex) {
            MainFrame.printException(ex,"WorkspaceManager error",ex.getMessage());
        }
    }
    
    /*
     * Implementation of DoneTestListener -----------------------------------------------
     */
    /**
     * Registers DoneTestListener to receive events.
     * @param listener The listener to register.
     */
    public void addDoneTestListener(DoneTestListener listener) {
        this.listenerList.add(DoneTestListener.class,listener);
    }
    
    /**
     * Removes DoneTestListener from the listener list.
     * @param listener The listener to remove.
     */
    public void removeDoneTestListener(DoneTestListener listener) {
        this.listenerList.remove(DoneTestListener.class,listener);
    }
    
    /**
     * The event fire method.
     * @param evt The event to be fired
     */
    protected void fireDoneTest(EventDoneTest evt) {
        Object[] listeners = this.listenerList.getListenerList();
        // EventListenerList stores pairs of class and listener, hence the step of 2 and the
        // listener at i+1.
        for(int i=0; i<listeners.length; i+=2) {
            if(listeners[i]==DoneTestListener.class)
                ((DoneTestListener)listeners[i+1]).testDone(evt);
        }
    }
    
}
