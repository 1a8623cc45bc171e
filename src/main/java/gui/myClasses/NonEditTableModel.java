package gui.myClasses;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Modello di tabella con colonne eventualmente non editabili
 */
public class NonEditTableModel extends DefaultTableModel {
	/**
	 * A column is read-only when the whole model is read-only or its index is in nonEditRows; rows
	 * are never looked at.
	 */
	static final long serialVersionUID = 1L;
	/** Indica se la tabella è editabile oppure no */
	private boolean 			readOnly;
    /** Oggetto <code>Vector</code> con gli indici delle colonne non editabili */
	private Vector<Integer> 	nonEditRows;
    
	/** Costruttore di default */
	public NonEditTableModel() {
		super();
		readOnly = false;
		// Every constructor must create the vector, otherwise isCellEditable would throw on the
		// first lookup.
		nonEditRows = new Vector<Integer>();
	}

	/**
	 * Inizializza il modello di tabella su un array di <code>Object</code>
	 * @param data			an Object[][]
	 * @param columnNames	an Object[]
	 */
	public NonEditTableModel(Object[][] data, Object[] columnNames) {
		super(data, columnNames);
		readOnly = false;
		nonEditRows = new Vector<Integer>();
	}


	/**
	 * Crea una tabella con <code>numRows</code> e <code>numColumns</code> righe e colonne vuote
	 * @param numRows
	 * @param numColumns
	 */
	public NonEditTableModel(int numRows, int numColumns) {
		super(numRows, numColumns);
		readOnly = false;
		nonEditRows = new Vector<Integer>();
	}

	/**
	 * Crea una tabella con <code>numRows</code> e <code>columnNames.length</code> righe e colonne vuote
	 * @param columnNames
	 * @param numRows
	 */
	public NonEditTableModel(Object[] columnNames, int numRows) {
		super(columnNames, numRows);
		readOnly = false;
		nonEditRows = new Vector<Integer>();
	}

	/**
	 * Crea una tabella con <code>numRows</code> e <code>columnNames.length</code> righe e colonne vuote
	 * @param columnNames
	 * @param numRows
	 */
	public NonEditTableModel(Vector<String> columnNames, int numRows) {
		super(columnNames, numRows);
		readOnly = false;
		nonEditRows = new Vector<Integer>();
	}

	/**
	 * Inizializza il modello di tabella su un <code>Vector</code> di <code>Vector</code><sup>s</sup> di <code>Object</code><sup>s</sup>
	 * @param data the data of the table
	 * @param columnNames the names of the columns
	 */
	@SuppressWarnings("unchecked")
	public NonEditTableModel(Vector<Object> data, Vector<String> columnNames) {
		super(data, columnNames);
		readOnly = false;
		nonEditRows = new Vector<Integer>();
	}
    
    /**
     * Crea un oggetto <code>NonEditTableModel</code> rendendo la tabella eventualmente in sola lettura tramite la variabile
     * <code>readOnly</code>
     * @param data			a Object[][]
     * @param columnNames	a Object[]
     * @param readOnly		indica se la tabella è editabile oppure no
     */
    public NonEditTableModel(Object[][] data, Object[] columnNames, boolean readOnly) {
    	super(data, columnNames);
        this.readOnly = readOnly;
        nonEditRows = new Vector<Integer>();
    }
    
    /**
     * Aggiunge una colonna della tabella a <code>nonEditRows</code> in modo da renderla non editabile
     * @param col
     */
    public void addNonEditable(int col) {
    	// The index is not checked against the column count; an index beyond the last column
    	// simply never matches.
    	nonEditRows.add(new Integer(col));
    }
    
    /**
     * Se viene impostata la <code>readOnly</code> a <code>true</code>, la rende a sola lettura per tutte le celle e colonne della tabella
     * @param readOnly
     */
    public void setReadOnly(boolean readOnly) {
    	this.readOnly = readOnly;
    }
    
    /**
     * Override che serve per permettere di editare le colonne non presenti in <code>nonEditRows</code>
     */
    @Override
    public boolean isCellEditable(int row, int col) {
		// readOnly takes precedence over nonEditRows, and turning it off again brings back the
		// per-column rules.
		if(readOnly)				//se la tabella è settata a sola lettura
			return false;
        //se la colonna è contenuta allora la rende non editabile
		return !nonEditRows.contains(new Integer(col));
    }
}
