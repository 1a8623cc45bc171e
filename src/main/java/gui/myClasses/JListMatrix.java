package gui.myClasses;

import data.SerialManager;

import javax.swing.JList;

/**
 * List of the names of the matrices in the library
 */
public class JListMatrix extends JList<String>
{
	static final long serialVersionUID = 1L;

	public JListMatrix()
	{
		refresh();
	}

	/** Reloads the names from the library */
	public void refresh()
	{
		String[] names = SerialManager.getMatrixNames();
		// Null means there are no matrices, which is shown as an empty list.
		setListData(names == null ? new String[0] : names);
	}
}
