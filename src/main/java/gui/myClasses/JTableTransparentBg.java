package gui.myClasses;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Classe JTableTransparentBg
 */
public class JTableTransparentBg extends JTable
{
    static final long serialVersionUID = 1L;
    /**
     * The constructors only forward to JTable; the transparent look comes entirely from
     * prepareRenderer.
     */
    public JTableTransparentBg() {
		super();
	}

	public JTableTransparentBg(int numRows, int numColumns) {
		super(numRows, numColumns);
	}

	public JTableTransparentBg(Object[][] rowData, Object[] columnNames) {
		super(rowData, columnNames);
	}

	public JTableTransparentBg(TableModel dm, TableColumnModel cm, ListSelectionModel sm) {
		super(dm, cm, sm);
	}

	public JTableTransparentBg(TableModel dm, TableColumnModel cm) {
		super(dm, cm);
	}

	public JTableTransparentBg(TableModel dm) {
		super(dm);
	}

	public JTableTransparentBg(Vector<Object> rowData, Vector<String> columnNames) {
		super(rowData, columnNames);
	}

	/**
     * Override che serve per renderizzare le celle
	 * 
	 * @param renderer	The cell renderer
	 * @param row		The row of the cell
	 * @param column	The column of the cell
	 * @return		The rendered cell
	 */
	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
	{
		// The default renderer paints an opaque background on every cell, which would hide
		// whatever is drawn behind the table.
		Component c = super.prepareRenderer(renderer, row, column);	//prendiamo il render originale
		
		// Only JComponent has setOpaque; a renderer returning a plain AWT Component is passed
		// through unchanged.
		if(c instanceof JComponent) // se è un JComponent
			((JComponent)c).setOpaque(false); // permette di impostare lo sfondo come trasparente
		
		return c;
	}
}
