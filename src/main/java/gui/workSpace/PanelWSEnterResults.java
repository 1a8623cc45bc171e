package gui.workSpace;

import core.CoreException;

import data.Matrix;

import gui.myClasses.CellEditorRadioButton;
import gui.myClasses.JRadioButtonTest;
import gui.myClasses.JTableRadioButtons;
import gui.myClasses.NonEditTableModel;
import gui.myClasses.RendererRadioButton;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableCellRenderer;

public class PanelWSEnterResults extends JPanel implements KeyListener, ActionListener
{
	static final long serialVersionUID = 1L; //For Serializable interface (not used)

	private Container parent; //Reference to parent container

	/**table where user select good test results*/
	JTableRadioButtons tableRes;
	/**scrollpane to add the result table*/
	JScrollPane scrollTable;
	/**reference to radio buttons*/
	JRadioButtonTest[][] rbt;
	/**reference to button groups*/
	ButtonGroup[] btg;
	/**clear all results button*/
	JButton clearButton;

	/**
	 *	Constructor of the panel
	 *	@param pare parent Container (used to interract with GUI/Commands)
	 *	@param refMat reference to worksheet matrix (character x charcater states)
	 *	@param test_res reference to worksheet test results (integer array)
	 */
	public PanelWSEnterResults(Container pare, Matrix refMat, int[] test_res)
	{
		super();
		parent = pare;
		//set globals
		this.setPreferredSize(new Dimension(350,500));
		//! Set opaque (shows background)
		this.setOpaque(false);
		//Create table and model
		String[] columnNames = {"Test name", "+", "-", "?"};	//Labels of columns
		// Rows follow test_res order, so row i holds test i and its three radio buttons; test_res
		// and m.test_names are expected to have the same length.
		Object[][] data = generateData(refMat, test_res);		//Content of columns
		NonEditTableModel ttm = new NonEditTableModel(data, columnNames);	//NonEditTableModel is a custom class that allow for a non editable table
		// Only the name column is locked; the three radio button columns must stay editable so the
		// cell editors can pass clicks to the buttons.
		ttm.addNonEditable(0);                               //Column 0 is non editable
		//set JTableRadioButtons and relative options
		tableRes = new JTableRadioButtons(ttm);
		tableRes.setShowVerticalLines(false);
		tableRes.setShowHorizontalLines(false);
		tableRes.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tableRes.setRowHeight(30);
		((DefaultTableCellRenderer)tableRes.getTableHeader().getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		//set some TableColumns properties (renderers, editors, layouts)
		tableRes.getColumn("?").setCellRenderer(new RendererRadioButton());
		// Each radio column gets its own renderer and editor instance, so every cell shows the
		// JRadioButtonTest object stored in the model instead of its toString text.
		tableRes.getColumn("+").setCellRenderer(new RendererRadioButton());
		tableRes.getColumn("-").setCellRenderer(new RendererRadioButton());
		tableRes.getColumn("?").setCellEditor(new CellEditorRadioButton(new JCheckBox()));
		tableRes.getColumn("+").setCellEditor(new CellEditorRadioButton(new JCheckBox()));
		tableRes.getColumn("-").setCellEditor(new CellEditorRadioButton(new JCheckBox()));
		// Min and max width are both 30, which pins the three radio columns so that extra width
		// goes to the test name column.
		tableRes.getColumn("?").setMinWidth(30);
		tableRes.getColumn("+").setMinWidth(30);
		tableRes.getColumn("-").setMinWidth(30);
		tableRes.getColumn("?").setMaxWidth(30);
		tableRes.getColumn("+").setMaxWidth(30);
		tableRes.getColumn("-").setMaxWidth(30);
		// With the row sorter on, view rows no longer match model rows, so row lookups must go
		// through the button's own test index and not through the row number.
		tableRes.setAutoCreateRowSorter(true);
		//Make a JScrollPane with the table and an etched border, set the table FillsViewportHeight (avoid the no lines after last row)
		scrollTable = new JScrollPane(tableRes);
		scrollTable.setOpaque(false);
		scrollTable.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		tableRes.setFillsViewportHeight(true);

		//Set the layout (BorderLayout) of the panel, add the JScrollPane in the center, add the clearButton on last row
		this.setLayout(new BorderLayout());

	    // CENTER lets the table take all space left over after the clear button at PAGE_END.
	    this.add(scrollTable, BorderLayout.CENTER);
	    //clearTable button
	    clearButton = new JButton("Clear results");
	    clearButton.addActionListener(this);
	    this.add(clearButton, BorderLayout.PAGE_END);
	    //focus on table & traitement for keylistener
	    tableRes.addKeyListener(this);
	    tableRes.setFocusable(true);
	    // The first focus request may be ignored while the panel is not yet showing; the call
	    // queued below repeats it after the current event work is done.
	    tableRes.requestFocusInWindow();
	    SwingUtilities.invokeLater(new Runnable()
	    {
	        @Override
	        public void run()
	        {
	        	tableRes.requestFocusInWindow();
	        }
	    });
	}

	/**
	 *	Generate content of columns (Object[][] array: column 1 tests labels [STRING], column 2+ are JRadioButton)
	 *	@param m reference to worksheet matrix
	 *	@param test_res reference to worksheet test_res array
	 *	@return the content matrix of columns
	 */
	private Object[][] generateData(Matrix m, int[] test_res)
	{
		// rbt[i] holds the buttons for "+", "-" and "?" in that order, built with TEST_POS, TEST_NEG
		// and TEST_MISS; test_res uses the same three codes.
		rbt = new JRadioButtonTest[test_res.length][3];
		btg = new ButtonGroup[test_res.length];
		Object[][] res = new Object[test_res.length][4];
		for(int i=0; i<test_res.length; i++)
		{
			rbt[i][0] = new JRadioButtonTest(i,Matrix.TEST_POS);
			// A test_res value other than 1, -1 or 0 leaves all three buttons of that row
			// unselected.
			if(test_res[i]==Matrix.TEST_POS)
			{
				rbt[i][0].setSelected(true);
			}
			// parent must be a PanelWSMain whose wsMan is already built, or this cast or the
			// listener call fails while the table is being constructed.
			rbt[i][0].addChangeListener(((PanelWSMain)parent).wsMan);
			rbt[i][1] = new JRadioButtonTest(i,Matrix.TEST_NEG);
			if(test_res[i]==Matrix.TEST_NEG)
			{
				rbt[i][1].setSelected(true);
			}
			rbt[i][1].addChangeListener(((PanelWSMain)parent).wsMan);
			rbt[i][2] = new JRadioButtonTest(i,Matrix.TEST_MISS);
			if(test_res[i]==Matrix.TEST_MISS)
			{
				rbt[i][2].setSelected(true);
			}
			rbt[i][2].addChangeListener(((PanelWSMain)parent).wsMan);
			// The group keeps at most one of the three results selected per test, so selecting one
			// clears the other two.
			btg[i] = new ButtonGroup();
			btg[i].add(rbt[i][0]);
			btg[i].add(rbt[i][1]);
			btg[i].add(rbt[i][2]);
			res[i][0] = m.test_names[i];
			res[i][1] = rbt[i][0];
			res[i][2] = rbt[i][1];
			res[i][3] = rbt[i][2];
		}
		//return data
		return res;
	}

	// ClearButton ActionPerformed (ActionListener implementation)
	/**
	 *  Clear the results (select "?" for every test) and ask the workspace manager to recompute
	 */
    public void actionPerformed(ActionEvent e)
    {
    	// Selecting "?" in each group clears "+" and "-" through the ButtonGroup; each change also
    	// reaches wsMan through its change listener.
    	for(int i=0; i<btg.length; i++)
    	{
    		rbt[i][2].setSelected(true);
    	}
    	try
    	{
    		((PanelWSMain)parent).wsMan.recalculateAll(); //we recalculate everything in parent (to have test_undone and test_sepa update)
    	}
    	catch (CoreException e1)
    	{
			// A failed recalculation is only printed, so the table still shows "?" for all tests
			// even if the derived values were not updated.
			e1.printStackTrace();
		}
    	tableRes.repaint();
    }

    /**
     *	Test enters by keyboard (for quick test)
     *	@param e the KeyEvent
     */
    public void keyReleased(KeyEvent e)
    {
    	// -1 means no row is selected; keys are ignored until the user picks a row.
    	if(tableRes.getSelectedRow()>-1)
    	{
    		// Reading column 3 in view coordinates returns the "?" button of the selected row,
    		// which carries the real test index even when the table is sorted.
    		JRadioButtonTest tmpBut = (JRadioButtonTest)tableRes.getValueAt(tableRes.getSelectedRow(), 3);
    		// Both '1' and '+' set the "+" result; '0' and '-' set "-"; '?', 'm', 'M' and '\'' set
    		// "?". Any other key changes nothing but still causes a repaint.
    		if(e.getKeyChar()=='1' || e.getKeyChar()=='+')
    		{
    			rbt[tmpBut.getTestIndex()][0].setSelected(true);
    		}
    		else if(e.getKeyChar()=='0' || e.getKeyChar()=='-')
    		{
    			rbt[tmpBut.getTestIndex()][1].setSelected(true);
    		}
    		else if(e.getKeyChar()=='?' || e.getKeyChar()=='m' || e.getKeyChar()=='M' || e.getKeyChar()=='\'')
    		{
    			rbt[tmpBut.getTestIndex()][2].setSelected(true);
    		}
    		tableRes.repaint();
    	}
    }

    /**
     *	Key pressed (KeyListener implementation, unused)
     */
    public void keyPressed(KeyEvent arg0)
    {
    	//nothing to do
    }

    /**
     *	Key typed (KeyListener implementation, unused)
     */
	public void keyTyped(KeyEvent arg0)
	{
		//nothing to do
	}
}
