package gui.workSpace;

import data.Workspace;

import gui.GuiManager;
import gui.myClasses.EventDoneTest;
import gui.myClasses.EventTaxaFound;
import gui.myClasses.JPanelBackground;
import gui.myClasses.TaxaFoundListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *	Panel of one workspace where the user can enter conditions and see the results.  It is the main class to manage a workspace
 */
public class PanelWSMain extends JPanelBackground implements ActionListener, ChangeListener, TaxaFoundListener
{
	static final long serialVersionUID = 1L; //For Serializable interface (not used)

	/**manager of the workspace (which execute and dispatch)*/
	public WorkspaceManager wsMan;
	/**panel to show description of workspace [taxa, test, parameters]*/
	PanelWSShowInfo panelInfo;
	/**panel to show selectable table of test results to enter*/
	PanelWSEnterResults panelResults;
	/**panel who notify exoected taxa is found*/
	PanelWSTaxaFound panelFound;
	/**for update last panel (or not) - invisible for panelFound*/
	private boolean isFoundOnce = false;

	/**
	 * Constructor of the panel
	 * @param ws reference to Workspace
	 */
	public PanelWSMain(Workspace ws)
	{
		// If the manager cannot be built, the error is shown and the construction stops with it, so
		// no panel is made without a manager.
		super();
		try
		{
			wsMan = new WorkspaceManager(ws);
		}
		catch (Exception ex)
		{
			JOptionPane.showMessageDialog(null,ex.getMessage(),"PanelWSMain Error",JOptionPane.ERROR_MESSAGE); //pop up window with the error
			throw new IllegalStateException(ex.getMessage(), ex);
		}
		//panels
		panelInfo = new PanelWSShowInfo();
		panelInfo.addTaxaFoundListener(this);
		panelInfo.rbAllVsAll.addChangeListener(this); //listen if "All vs. All" button is selected
		panelInfo.buttonSummary.addActionListener(this);
		// panelInfo must be registered before the first fireDoneTest at the end, so its tables are
		// filled on creation.
		wsMan.addDoneTestListener(panelInfo); //add the updater to manager
		// panelResults takes this panel as parent and casts it back to PanelWSMain to reach wsMan,
		// so wsMan must be set before this call.
		panelResults = new PanelWSEnterResults(this, wsMan.refMat, wsMan.ws.test_res);
		add(panelInfo);
		add(panelResults);
		//firing
		wsMan.fireDoneTest(new EventDoneTest(wsMan));
	}

	/**
	 *	Called if expected taxa is found. Update panels and block adding test (only the first time)
	 *	@param e EventTaxaFound event (contains reference to ExeCon class)
	 *	@param taxaId index number of the expected (and found) taxa in taxa list
	 */
	public void taxaFound(EventTaxaFound e, int taxaId)
	{
		// After the first match, later DoneTest events that still find a taxon do not switch
		// panels again, even after the user presses Continue.
		if(isFoundOnce) //avoid update more than one time (-> tests aren't correct if taxa is identificated)
			return;
		//switch panels
		remove(panelInfo); //remove test informations panel
        // panelResults is removed and added again so it stays after panelFound in the child order.
        remove(panelResults);
        panelFound = new PanelWSTaxaFound(this, wsMan.refMat.taxa_names[taxaId], wsMan.id.normTaxaProb(taxaId)); //add the found panel
        add(panelFound);
        add(panelResults);
        panelResults.tableRes.setEnabled(false); //disable entering results
        panelResults.clearButton.setEnabled(false);
        isFoundOnce = true; //block updates
        revalidate(); //lay out the swapped panels
        repaint(); //repaint to see updates
	}

	/**
	 *	Called for buttons (continue, back, log, export). It executes the dispatch
	 *	@param e an event that characterizes the action
	 */
	public void actionPerformed(ActionEvent e)
	{
		// panelFound is null until a taxon is found; a source other than buttonSummary reaches the
		// panelFound checks and fails while panelFound is still unset.
		if(e.getSource().equals(panelInfo.buttonSummary) || e.getSource().equals(panelFound.buttonLog)) //if "View summary" button is pressed, display info table
		{
			wsMan.showLog();
		}
		else if(e.getSource().equals(panelFound.buttonContinue)) //if "Continue" button is pressed, go back to normal panel
		{
			remove(panelFound); //delete taxa found panel
            remove(panelResults);
            add(panelInfo);
            add(panelResults);
            panelResults.tableRes.setEnabled(true);
            panelResults.clearButton.setEnabled(true);
			revalidate(); //revalidate to clean
			repaint();//repaint test informations panel
		}
		else if(e.getSource().equals(panelFound.buttonBack)) //if "Back" button is pressed, display welcome screen
		{
			GuiManager.showWelcome();
		}
		else if(e.getSource().equals(panelFound.buttonExport)) //if "Export" button is pressed, export summary
		{
			wsMan.exportLog();
		}
	}

	/**
	 *	Change options of test informations panel on change event. It updates the recommendation method and sends a DoneTest event (used for recalculate)
	 */
	public void stateChanged(ChangeEvent e)
	{
		// Fires on every change of the "All vs. All" button, including when it is deselected, so
		// the flag follows both radio buttons.
		panelInfo.useAllVsAll = panelInfo.rbAllVsAll.isSelected();
        wsMan.fireDoneTest(new EventDoneTest(wsMan));
	}
}
