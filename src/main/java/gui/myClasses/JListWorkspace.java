package gui.myClasses;

import data.SerialManager;

import javax.swing.JList;

/**
 * List of the names of the saved workspaces
 */
public class JListWorkspace extends JList<String>
{
	static final long serialVersionUID = 1L;

	public JListWorkspace()
	{
		refresh();
	}

	/** Reloads the names of the saved workspaces */
	public void refresh()
	{
		String[] names = SerialManager.getWorkspaceNames();
		// Null means there are no workspaces, which is shown as an empty list.
		setListData(names == null ? new String[0] : names);
	}
}
