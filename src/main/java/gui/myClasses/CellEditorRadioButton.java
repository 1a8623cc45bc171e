package gui.myClasses;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTable;

/**
 * Edits a cell by handing the click to the radio button it holds, so the button's group and
 * listeners react; the same button stays the cell value
 */
public class CellEditorRadioButton extends DefaultCellEditor implements ActionListener
{
	static final long serialVersionUID = 1L;

	private JRadioButton button;

	/**
	 * The check box only satisfies DefaultCellEditor. The radio button held by the cell is what
	 * gets returned for editing.
	 */
	public CellEditorRadioButton(JCheckBox checkBox)
	{
		super(checkBox);
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		// Detaches from the previous cell's button, so a click there can no longer stop this edit.
		if(button != null)
			button.removeActionListener(this);
		button = (JRadioButton)value;
		button.addActionListener(this);
		return button;
	}

	@Override
	public Object getCellEditorValue()
	{
		return button;
	}

	/** The button was clicked: editing ends */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Removed before stopping, so this button stops calling the editor once editing has ended.
		button.removeActionListener(this);
		fireEditingStopped();
	}
}
