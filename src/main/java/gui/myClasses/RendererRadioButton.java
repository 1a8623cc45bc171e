/*
 * Renders each cell by returning the JRadioButton stored as the cell value itself, so every value
 * in a column using this renderer must be a radio button.
 */
package gui.myClasses;

import java.awt.Component;

import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Shows the radio button held in the cell
 */
public class RendererRadioButton implements TableCellRenderer
{
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column)
	{
		JRadioButton button = (JRadioButton)value;
		button.setHorizontalAlignment(SwingConstants.CENTER);
		// The same button object is returned on every call, so its background has to be reset each
		// time to match the row's selection.
		button.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		return button;
	}
}
