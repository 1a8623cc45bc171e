package gui.myWindows;

import data.Matrix;
import data.SerialManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SpringLayout;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Informations about the matrix (short name, matrix values, tests and taxa)
 * 
 */
public class PanelMatrixInfo extends JPanel implements ListSelectionListener, DocumentListener {

	static final long serialVersionUID = 1L;
	/**
	 * Matrix of reference
	 */
	private Matrix ref_mat;
	/**
	 * True if the typed name belongs to another existing matrix
	 */
	public boolean overwriteRisk = false;
	/**
	 * Field to visualize and change the name of the matrix
	 */
	public JTextField textName;
	/**
	 * Label of short name textfield
	 */
	public JLabel labelName;
	/**
	 * Label to alert the user that the matrix name is already in use
	 */
	private JLabel labelOverwite;
	/**
	 * Field to show and change the matrix description
	 */
	public JTextArea textareaDesc;
	/**
	 * Label of the matrix description
	 */
	public JLabel labelDesc;
	/**
	 * {@link JScrollPane} that contains the matrix description textfield
	 */
	private JScrollPane scrollDesc;
	/**
	 * Panel that contains the data summary
	 */
	private JPanel panelData;
	/**
	 * Contains list selector of the <i>tests</i> (UI)
	 */
	private JList listTest;
	/**
	 * Panel that embed the {@link #listTest}
	 */
	private JScrollPane scrollTest;
	/**
	 * Contains list selector of the <i>taxa</i> (UI)
	 */
	private JList listTaxa;
	/**
	 * Panel that embed the {@link #listTaxa}
	 */
	private JScrollPane scrollTaxa;
	/**
	 * Contains the text <Taxa (#available)> (UI)
	 */
	private JLabel labelTaxa;
	/**
	 * Contains the text <Test (#available)> (UI)
	 */
	private JLabel labelTest;
	/**
	 * Contains the date when the {@link #ref_mat} has been imported (UI)
	 */
	private JLabel labelImport;
	/**
	 * Cancel button (UI)
	 */
	public JButton buttonCancel;
	/**
	 * Confirmation button (UI)
	 */
	public JButton buttonConfirm;
	/**
	 * Prints the value in {@link #ref_mat} specified by {@link #listTest} and {@link #listTaxa} (UI)
	 */
	private JTextField textInspector;
	/**
	 * Label of the {@link #textInspector} (UI)
	 */
	private JLabel labelInspector;

	
	/**
	 * Constructor. Construct a {@link JPanel} which contains the informations associated to a {@link Matrix}
	 * @param m {@link #ref_mat}
	 * @param editable The fields are editable if true
	 */
	public PanelMatrixInfo(Matrix m, boolean editable) {
		super();
		// reference matrix
		ref_mat = m;
		// matrix short name
		labelName = new JLabel("Short name to identify the data matrix in the library");
		labelOverwite = new JLabel("overwrite risk!");
		labelOverwite.setFont(new Font("SansSerif", Font.ITALIC, 10));
		labelOverwite.setVisible(false);
		// The field starts from the matrix name, so changedUpdate compares later edits against
		// ref_mat.name and an unchanged name never raises the overwrite warning.
		textName = new JTextField(m.name,30);
		// Registered after the initial text is set, so building the field fires no document event
		// and the warning stays hidden at start.
		textName.getDocument().addDocumentListener(this);
		textName.setEditable(editable);
		// The field is not yet laid out here, so getSize() is most likely 0x0; the actual width
		// comes from the 30 columns and the SpringLayout constraints.
		textName.setMaximumSize(textName.getSize());
		// matrix description
		labelDesc = new JLabel("Matrix information (optional)");
		textareaDesc = new JTextArea(m.info,2,50);
		textareaDesc.setLineWrap(true);
		textareaDesc.setAutoscrolls(true);
		textareaDesc.setEditable(editable);
		scrollDesc = new JScrollPane(textareaDesc);
		Dimension dimDesc = new Dimension(480,40);
		scrollDesc.setMaximumSize(dimDesc);
		scrollDesc.setPreferredSize(dimDesc);
		// panel to show the data summary
		panelData = new JPanel();
		panelData.setBorder(BorderFactory.createTitledBorder("Data Summary"));
		panelData.setOpaque(false);
			// mutual dimension
			Dimension dimList = new Dimension(220,150);
			// list of test available
			String[] testNames = new String[m.testN()];
			// Only the first testN() names are copied, so test_names must hold at least that many
			// entries or this throws.
			for(int i=0; i<m.testN(); i++) {
				testNames[i] = m.test_names[i];
			}
			listTest = new JList(testNames);
			listTest.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			scrollTest = new JScrollPane(listTest);
			scrollTest.setPreferredSize(dimList);
			// test intestation
			labelTest = new JLabel ("Tests ("+m.testN()+")");
			// taxa list
			String[] taxaNames = new String[m.taxaN()];
			// Same rule for taxa: taxa_names must hold at least taxaN() entries.
			for(int i=0; i<m.taxaN(); i++) {
				taxaNames[i] = m.taxa_names[i];
			}
			listTaxa = new JList(taxaNames);
			listTaxa.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			scrollTaxa = new JScrollPane(listTaxa);
			scrollTaxa.setPreferredSize(dimList);
			// taxa intestation
			labelTaxa = new JLabel ("Taxa ("+m.taxaN()+")");
			// selection inspector (value of the selected test and taxa)
			labelInspector = new JLabel("Value inspector:");
			// "ND" is shown whenever no test and taxon pair is selected or the stored value counts
			// as undetermined.
			textInspector = new JTextField("ND", 3);
			textInspector.setEnabled(false);
			textInspector.setMaximumSize(textInspector.getSize());
			// listener
			listTaxa.addListSelectionListener(this);
			// Both lists share one listener, so a change in either list reads the pair of current
			// selections again.
			listTest.addListSelectionListener(this);
			// date
			labelImport = new JLabel();
			// An empty matrix has no import date to show, and its name and description are
			// disabled so they cannot be edited; importDate is only read in the other branch.
			if(m.testN()==0 || m.taxaN()==0) {
				// void matrix
				labelImport.setText("<html>Matrix imported on:<br>&nbsp;&nbsp;<i>No Matrix selected</i></html>");
				// field disabling
				textName.setEnabled(false);
				textareaDesc.setEnabled(false);
			} else {
				// assign date
				labelImport.setText("<html>Matrix imported on:<br>&nbsp;&nbsp;"+m.importDate.toString()+"</html>");
				// field enabling
				textName.setEnabled(true);
				textareaDesc.setEnabled(true);
			}
		// buttons
		buttonCancel = new JButton("Cancel");
		buttonCancel.setMnemonic('C');
		buttonConfirm = new JButton("Import");
		buttonConfirm.setMnemonic('I');
		// layout for the panel
		SpringLayout layoutData = new SpringLayout();
		panelData.setLayout(layoutData);
		// add to panel
		panelData.add(scrollTest);
		panelData.add(scrollTaxa);
		panelData.add(labelTest);
		panelData.add(labelTaxa);
		panelData.add(labelInspector);
		panelData.add(textInspector);
		// constraints
			//tests list
			layoutData.putConstraint(SpringLayout.WEST,labelTest,10,SpringLayout.WEST,panelData);
			// Both list titles hang from the panel top, so the two lists start at the same height.
			layoutData.putConstraint(SpringLayout.NORTH,labelTest,5,SpringLayout.NORTH,panelData);
			layoutData.putConstraint(SpringLayout.WEST,scrollTest,0,SpringLayout.WEST,labelTest);
			layoutData.putConstraint(SpringLayout.NORTH,scrollTest,5,SpringLayout.SOUTH,labelTest);
			// taxa List
			layoutData.putConstraint(SpringLayout.WEST,labelTaxa,15,SpringLayout.EAST,scrollTest);
			layoutData.putConstraint(SpringLayout.NORTH,labelTaxa,5,SpringLayout.NORTH,panelData);
			layoutData.putConstraint(SpringLayout.WEST,scrollTaxa,0,SpringLayout.WEST,labelTaxa);
			layoutData.putConstraint(SpringLayout.NORTH,scrollTaxa,5,SpringLayout.SOUTH,labelTaxa);
			// The taxa list bottom is tied to the tests list bottom so both scroll panes end level
			// even if the labels differ in height.
			layoutData.putConstraint(SpringLayout.SOUTH,scrollTaxa,0,SpringLayout.SOUTH,scrollTest);
			// value inspector
			layoutData.putConstraint(SpringLayout.EAST,textInspector,0,SpringLayout.EAST,scrollTaxa);
			layoutData.putConstraint(SpringLayout.NORTH,textInspector,10,SpringLayout.SOUTH,scrollTaxa);
			layoutData.putConstraint(SpringLayout.EAST,labelInspector,-5,SpringLayout.WEST,textInspector);
			layoutData.putConstraint(SpringLayout.VERTICAL_CENTER,labelInspector,0,SpringLayout.VERTICAL_CENTER,textInspector);
			// panel confines
			layoutData.putConstraint(SpringLayout.EAST,panelData,10,SpringLayout.EAST,textInspector);
			layoutData.putConstraint(SpringLayout.SOUTH,panelData,5,SpringLayout.SOUTH,textInspector);
		// setting for the whole windows
		SpringLayout layout = new SpringLayout();
		setLayout(layout);
		// add component to the frame
		add(labelName);
		add(textName);
		add(labelOverwite);
		add(labelDesc);
		add(scrollDesc);
		add(panelData);
		add(labelImport);
		add(buttonCancel);
		add(buttonConfirm);
		// constraints
			layout.putConstraint(SpringLayout.WEST,labelName,10,SpringLayout.WEST,this);
			layout.putConstraint(SpringLayout.NORTH,labelName,10,SpringLayout.NORTH,this);
			layout.putConstraint(SpringLayout.WEST,textName,0,SpringLayout.WEST,labelName);
			layout.putConstraint(SpringLayout.NORTH,textName,5,SpringLayout.SOUTH,labelName);
			
			layout.putConstraint(SpringLayout.WEST,labelOverwite,5,SpringLayout.EAST,textName);
			layout.putConstraint(SpringLayout.BASELINE,labelOverwite,0,SpringLayout.BASELINE,textName);
			
			layout.putConstraint(SpringLayout.WEST,labelDesc,0,SpringLayout.WEST,labelName);
			layout.putConstraint(SpringLayout.NORTH,labelDesc,15,SpringLayout.SOUTH,textName);
			layout.putConstraint(SpringLayout.NORTH,scrollDesc,5,SpringLayout.SOUTH,labelDesc);
				// data panel
			layout.putConstraint(SpringLayout.WEST,panelData,10,SpringLayout.WEST,this);
			layout.putConstraint(SpringLayout.NORTH,panelData,15,SpringLayout.SOUTH,scrollDesc);
			// The description box is centred on the data panel rather than pinned to the left
			// edge.
			layout.putConstraint(SpringLayout.HORIZONTAL_CENTER,scrollDesc,0,SpringLayout.HORIZONTAL_CENTER,panelData);
			// import sign
			layout.putConstraint(SpringLayout.WEST,labelImport,10,SpringLayout.WEST,this);
			layout.putConstraint(SpringLayout.NORTH,labelImport,15,SpringLayout.SOUTH,panelData);
			// buttons
			layout.putConstraint(SpringLayout.EAST,buttonConfirm,-10,SpringLayout.EAST,this);
			// Confirm sits level with the import label; Cancel follows its bottom edge 10 px to
			// its left.
			layout.putConstraint(SpringLayout.VERTICAL_CENTER,buttonConfirm,0,SpringLayout.VERTICAL_CENTER,labelImport);
			layout.putConstraint(SpringLayout.EAST,buttonCancel,-10,SpringLayout.WEST,buttonConfirm);
			layout.putConstraint(SpringLayout.SOUTH,buttonCancel,0,SpringLayout.SOUTH,buttonConfirm);
			// parent confines
			layout.putConstraint(SpringLayout.EAST,this,10,SpringLayout.EAST,panelData);
			layout.putConstraint(SpringLayout.SOUTH,this,15,SpringLayout.SOUTH,buttonConfirm);
	}
	
	// methods that change or update the content.
	/**
	 * Changes the content of {@link PanelMatrixInfo} according to the new reference matrix
	 * @param m {@link #ref_mat}
	 */
	public void changeReferenceMatrix(Matrix m) {
		// update reference matrix
		ref_mat = m;
		// update label of the information retrieving from another matrix
		textName.setText(m.name);
		textareaDesc.setText(m.info);
		labelOverwite.setVisible(false);
		// When the panel is reused for another matrix the confirm button is hidden and is not
		// shown again here.
		buttonConfirm.setVisible(false);
		// push the new ref_mat into the lists
		// list of tests
		String[] testNames = new String[m.testN()];
		for(int i=0; i<m.testN(); i++) {
			testNames[i] = m.test_names[i];
		}
		// assign to the list
		listTest.setListData(testNames);
		// Clearing the selections after new data is loaded keeps old indices from pointing into
		// the new matrix's probability table.
		listTest.clearSelection();
		// taxa list
		String[] taxaNames = new String[m.taxaN()];
		for(int i=0; i<m.taxaN(); i++) {
			taxaNames[i] = m.taxa_names[i];
		}
		// assign to the list
		listTaxa.setListData(taxaNames);
		listTaxa.clearSelection();
		// assigne new naming to the labels
		// labels summarizing taxa and test number
		labelTaxa.setText("Taxa ("+m.taxaN()+")");
		// This label reads "Test" while the constructor writes "Tests".
		labelTest.setText("Test ("+m.testN()+")");
		// value inspector
		textInspector.setText("ND");
		// label showing the date
		if((m.testN()==0)||(m.taxaN()==0)) {
			labelImport.setText("<html>Matrix imported on:<br>&nbsp;&nbsp;<i>No Matrix selected</i></html>");
			textName.setEnabled(false);
			textareaDesc.setEnabled(false);
		} else {
			labelImport.setText("<html>Matrix imported on:<br>&nbsp;&nbsp;"+m.importDate.toString()+"</html>");
			this.setEnabled(true);
			textName.setEnabled(true);
			textareaDesc.setEnabled(true);
		}
	}
	
	// LISTENERS
	
	/** 
	 * Updates the value inspector when a new element is selected/deselected
	 * <p> Implemented methods: </p>
	 * <ul><li>{@link #valueChanged(ListSelectionEvent)} )</li></ul>
	 */
	public void valueChanged(ListSelectionEvent e) {
		// give information about the highlight cells
		if((listTaxa.getSelectedIndex()>-1)&&(listTest.getSelectedIndex()>-1)) {
			// The table is indexed [test][taxon], matching the order of the two lists.
			float prob = ref_mat.prob_test_taxa[listTest.getSelectedIndex()][listTaxa.getSelectedIndex()];
			// discard ND values
			if(prob!=Matrix.MISS_VALUE) {
				textInspector.setText(Float.toString(prob));
			} else {
				textInspector.setText("ND");
			}
		} else {
			textInspector.setText("ND");
		}
	}
	
	/**
	 * Updates the warnings of the panel 
	 * <p> Implemented methods: </p>
	 * <ul><li>{@link #changedUpdate(DocumentEvent)}, {@link #insertUpdate(DocumentEvent)}, {@link #removeUpdate(DocumentEvent)}</li></ul>
	 */
	public void changedUpdate(DocumentEvent e) {
		// The warning appears only when the typed name differs from this matrix's own name and
		// another saved matrix already uses it; going back to the original name clears it.
		if(!textName.getText().equals(ref_mat.name)&&SerialManager.matrixExists(textName.getText())) {
			textName.setBackground(Color.YELLOW);
			labelOverwite.setVisible(true);
			overwriteRisk = true;
		} else {
			// A fresh JTextField supplies the default background, undoing the yellow highlight.
			textName.setBackground((new JTextField()).getBackground());
			labelOverwite.setVisible(false);
			overwriteRisk = false;
		}
	}
	
	/**
	 * Inserts and removes run the same check, so every edit refreshes the warning.
	 */
	public void removeUpdate(DocumentEvent e) {
		changedUpdate(e);
	}
	
	public void insertUpdate(DocumentEvent e) {
		changedUpdate(e);
	}

}
