package gui.workSpace;

import gui.myClasses.DoneTestListener;
import gui.myClasses.EventDoneTest;
import gui.myClasses.EventTaxaFound;
import gui.myClasses.JTableTransparentBg;
import gui.myClasses.NonEditTableModel;
import gui.myClasses.TaxaFoundListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.SpringLayout;
import javax.swing.event.EventListenerList;

/**
 * Panel to show informations about the workspace:
 * - the taxas score;
 * - the recommended tests and separation score, with the recommendation method;
 * - a button to see information summary.
 */

public class PanelWSShowInfo extends JPanel implements DoneTestListener
{
	static final long serialVersionUID = 1L; //For Serializable interface (not used)
	/**
	 * Caps the rows shown in each table. Example: 10 taxa sorted by score give 6 filled rows; the
	 * other 4 rows of the array stay null.
	 */
	static final int SHOW_ITEM_LIMIT = 6; //number of items show in lists (>=0)
	protected EventListenerList listenerList = new EventListenerList(); //for adding listener elements

	/**Table to show the best taxas*/
	JTableTransparentBg tableTaxa;
	/**Table to show the best tests*/
	JTableTransparentBg tableTest;
	/**A separator between both tables*/
	JSeparator separator;
	/**Swing ButtonGroup of radio buttons*/
	ButtonGroup groupButton;
	/**Radio button for recommended test ("All vs. all")*/
	JRadioButton rbAllVsAll;
	/**Radio button for recommended test ("Best vs. all")*/
	JRadioButton rbBestVsAll;
	/**Button to see information summary*/
	JButton buttonSummary;
	/**Panel for taxas table*/
	JPanel panelTaxa;
	/**Panel for tests table*/
	JPanel panelTest;

	/**names for columns of taxa table*/
	String[] taxaColumnNames = {"Score", "Taxa"};
	/**names for columns of test table*/
	String[] testColumnNames = {"Separations", "Test"};
	/**boolean to know if "all vs. all" test have to be computed*/
	boolean useAllVsAll = true;

	/**
	 * Class constructor. Initialize the elements of class
	 */
	public PanelWSShowInfo()
	{
		super();
		//set components
		this.setPreferredSize(new Dimension(392,525));
		//! Set opaque (instead show background)
		this.setOpaque(false);
		//Create tables and set some properties
		tableTaxa = new JTableTransparentBg();
		initTable(tableTaxa);
		//Create panel (with table) (and header as title of border) and add table and header of table
		panelTaxa = new JPanel();
		initPanel(panelTaxa, tableTaxa, "Best scored taxas");
		//Create separator to see the difference
		separator = new JSeparator();
		//Create tests table and properties
		tableTest = new JTableTransparentBg();
		initTable(tableTest);
		//Create panel (with table) (and header as title of border) and add table and header of table
		panelTest = new JPanel();
		initPanel(panelTest, tableTest, "Recomended undone tests");
		//Create summary button and buttons to select recomendation method
		buttonSummary = new JButton("View summary");
		buttonSummary.setMnemonic('V'); //accelerator
		rbAllVsAll = new JRadioButton("All vs. All");
		rbAllVsAll.setSelected(true);
		rbAllVsAll.setOpaque(false);
		rbAllVsAll.setToolTipText("Suggest tests that separate the maximum number of taxa");
		rbBestVsAll = new JRadioButton("Best vs. All");
		rbBestVsAll.setOpaque(false);
		rbBestVsAll.setToolTipText("Suggest test that separate the taxon with best score from the other taxa");
		groupButton = new ButtonGroup();
		groupButton.add(rbAllVsAll);
		groupButton.add(rbBestVsAll);
		JPanel panelButtons = new JPanel();
		panelButtons.add(rbAllVsAll);
		panelButtons.add(rbBestVsAll);
		panelButtons.setOpaque(false); //Set opaque, shows background
		panelButtons.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), "Recomendation method:"));
		//layouts
		SpringLayout l = new SpringLayout();
		this.setLayout(l);
		this.add(panelTaxa);
		this.add(separator);
		this.add(panelTest);
		this.add(panelButtons);
		this.add(buttonSummary);
		//main layout constraints
		//place vertical tables
		l.putConstraint(SpringLayout.WEST, panelTaxa, 5, SpringLayout.WEST, this);
		l.putConstraint(SpringLayout.NORTH, panelTaxa, 10, SpringLayout.NORTH, this);
		//place separator
		l.putConstraint(SpringLayout.WEST, separator, 10, SpringLayout.WEST, this);
		l.putConstraint(SpringLayout.NORTH, separator, 10, SpringLayout.SOUTH, panelTaxa);
		//place test table
		l.putConstraint(SpringLayout.WEST, panelTest, 0, SpringLayout.WEST, panelTaxa);
		l.putConstraint(SpringLayout.NORTH, panelTest, 10, SpringLayout.SOUTH, separator);
		// The top of panelTest hangs from the separator and its bottom from panelButtons, so the
		// tests table stretches to take the height in between.
		l.putConstraint(SpringLayout.SOUTH, panelTest, -5, SpringLayout.NORTH, panelButtons);
		//place button
		l.putConstraint(SpringLayout.EAST, panelButtons, 0, SpringLayout.EAST, panelTest);
		// A positive offset of 5 from this panel's SOUTH edge places the buttons 5 pixels below
		// the bottom edge.
		l.putConstraint(SpringLayout.SOUTH, panelButtons, 5, SpringLayout.SOUTH, this);
		//place last button
		l.putConstraint(SpringLayout.WEST, buttonSummary, 10, SpringLayout.WEST, this);
		// The summary button is centered vertically on the radio button panel so both sit on one
		// row.
		l.putConstraint(SpringLayout.VERTICAL_CENTER, buttonSummary, 0, SpringLayout.VERTICAL_CENTER, panelButtons);
	}

	/**
	 *	Set the properties of a table (size, row height, opacity, visible lines, enabled)
	 *	@param t the table to set up
	 */
	private void initTable(JTable t)
	{
		t.setPreferredSize(new Dimension(350,168));
		t.setRowHeight(28);
    	t.setOpaque(false);
		t.setShowVerticalLines(false);
		t.setShowHorizontalLines(false);
		// Disabled tables display data only and accept no selection or edits.
		t.setEnabled(false);
	}

	/**
	 *	Set the properties of a table container and header, add the table and its header to it, and set a titled border
	 *  @param p the panel
	 *	@param t the table to include to the panel
	 *  @param title a string to add as title of panel
	 */
	private void initPanel(JPanel p, JTable t, String title)
	{
		t.getTableHeader().setEnabled(false);
    	t.getTableHeader().setReorderingAllowed(false);
    	// The alpha value is 0, so the header is fully transparent and the panel colour shows
    	// through it.
    	t.getTableHeader().setBackground(new Color(200,200,200,00));
		p.setOpaque(true);
		// An alpha of 100 out of 255 gives a partly see-through grey over the background image.
		p.setBackground(new Color(215,215,215,100));
		p.setLayout(new BorderLayout());
		p.add(t.getTableHeader(), BorderLayout.PAGE_START);
		p.add(t, BorderLayout.CENTER);
		p.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLoweredBevelBorder(),title));
	}

	/**
	 *	Listener for DoneTestEvent. Recompute the data of tables and repaint the panel. Fire a TaxaFoundEvent if a taxa is fully identified
	 *	@param evt DoneTestEvent event (contains reference to WorkspaceManager class)
	 */
	public void testDone(EventDoneTest evt)
	{
		//get initialisation values
		WorkspaceManager refWS = (WorkspaceManager)evt.getSource();
		// Because the loop keeps going, the last shown taxon at or above the found threshold wins,
		// not the first.
		int taxaFoundId = -1; //-1 if no taxa found, else the taxa index (in refMat) - set on last shown taxa fully identified

		//gets the best taxa id and test indexes
		int[] taxaIds = refWS.id.getTaxaIndex();
		int[] testIds;
		if(this.useAllVsAll)
			testIds = refWS.id.getTestIndex(); //could be null
		else
			testIds = refWS.id.getTestIndex(refWS.id.getBestTaxaIndex()); //could be null

		//Fill taxas table ("Score"=taxa probability in %, "Taxa"=taxa name)
		DecimalFormat df = new DecimalFormat("0.00%");
		// The array holds all taxa but only the first SHOW_ITEM_LIMIT rows are filled, so the
		// table can show empty rows after them.
		Object[][] taxaData = new String[taxaIds.length][2];
		for(int i=0; i<taxaIds.length && i<SHOW_ITEM_LIMIT;i++) //for the best 6 or less best taxas
		{
			int realIndex = taxaIds[i]; //get real index (important if resorted)
			// A taxon counts as found when its normalized probability is at least the configured
			// found value. Example: 0.95 against 0.9 sets taxaFoundId, and the score shows as
			// "95.00%".
			if(refWS.id.normTaxaProb(realIndex)>=refWS.ws.config.getFoundValue()) //this taxa is fully identified
			{
				taxaFoundId = realIndex; //keep id in memory, firing target
			}
			taxaData[i][0] = df.format(refWS.id.normTaxaProb(realIndex)); //add probabilities
			taxaData[i][1] = refWS.refMat.taxa_names[realIndex]; //add names
		}
		tableTaxa.setModel(new NonEditTableModel(taxaData, taxaColumnNames, true));
		// Setting a new model rebuilds the columns, so the widths must be set again after every
		// setModel.
		tableTaxa.getColumn("Score").setMinWidth(50); //small score (in %)
		tableTaxa.getColumn("Score").setMaxWidth(50);

		//Fill tests table ("Separations"=test separations, "Test"=test name)
		if(testIds!=null) //if remaining tests are available
		{
			// Separation counts are turned into text because the array element type is String.
			Object[][] testData = new String[testIds.length][2];
			for(int i=0; i<testIds.length && i<SHOW_ITEM_LIMIT;i++) //set data for the best 6 tests or less best tests are available
			{
				int realIndex = testIds[i]; //get real index (important if resorted)
				testData[i][0] = ""+refWS.exeCon.test_sepa[realIndex]; //test separations
				testData[i][1] = refWS.refMat.test_names[realIndex]; //test names
			}
			tableTest.setModel(new NonEditTableModel(testData, testColumnNames, true));
		}
		else //No test remain (cannot identify the infividual as wanted)
		{
			// A null index array means no undone test is left; one placeholder row is shown with
			// an empty separation cell.
			Object[][] testData = {{"", "No remaining tests available"}};
			tableTest.setModel(new NonEditTableModel(testData, testColumnNames, true));
		}
		tableTest.getColumn("Separations").setMinWidth(30); //small separation score (integer)
		tableTest.getColumn("Separations").setMaxWidth(35);

		//Repaint all the panel
		repaint();

		//create and fire event if taxa is fully identified
		if(taxaFoundId>-1) //if a taxa is fully identified
		{
			// Fired after the tables are refreshed, so the listener can swap panels while the
			// latest scores are already shown.
			fireTaxaFound(new EventTaxaFound(refWS.exeCon), taxaFoundId); //create a new event (listener PanelWSMain)
		}
	}


	/**
	 *	Add TaxaFoundListener to EventListenerList
	 *	@param listener item to add to EventListenerList
	 */
	public void addTaxaFoundListener(TaxaFoundListener listener)
	{
		listenerList.add(TaxaFoundListener.class, listener);
	}

	/**
	 *	Remove TaxaFoundListener to EventListenerList
	 *	@param listener item to remove to EventListenerList
	 */
	public void removeTaxaFoundListener(TaxaFoundListener listener)
	{
		 listenerList.remove(TaxaFoundListener.class, listener);
	}

	/**
	 *	Send TaxaFoundEvent source ti EventListenerList
	 *	@param evt EventTaxaFound object to send to listener items
	 *	@param taxaId the id of the taxa (identefied)
	 */
	protected void fireTaxaFound(EventTaxaFound evt, int taxaId)
	{
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners first to last, notifying those that are interested in this event
		for (int i=0; i<listeners.length; i+=2)
	    {
	    	if (listeners[i]==TaxaFoundListener.class)
	        {
	        	((TaxaFoundListener)listeners[i+1]).taxaFound(evt,taxaId);
	        }
	    }
	}
}
