package gui.matrixLibrary;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Content pane of the tree viewer, holding the TreeView
 */
public class PanelTree extends JPanel
{
	static final long serialVersionUID = 1L;

	public PanelTree(TreeView view)
	{
		// BorderLayout lets the view placed in CENTER take all of the panel's space.
		super(new BorderLayout());
		add(view, BorderLayout.CENTER);
	}
}
