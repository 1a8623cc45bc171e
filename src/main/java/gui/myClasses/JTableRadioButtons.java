package gui.myClasses;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Table whose cells may hold JRadioButtonTest objects, shown by RendererRadioButton and clicked
 * through CellEditorRadioButton
 */
public class JTableRadioButtons extends JTable
{
	static final long serialVersionUID = 1L;

	public JTableRadioButtons(TableModel dm)
	{
		// Only passes the model on. No renderer or editor is installed in this class.
		super(dm);
	}
}
