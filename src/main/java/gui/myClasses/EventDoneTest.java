/*
 * Event whose source is the WorkspaceManager that finished testing; it carries nothing else.
 */
package gui.myClasses;

import gui.workSpace.WorkspaceManager;

import java.util.EventObject;

/**
 * Classe EventDoneTest
 */
public class EventDoneTest extends EventObject
{
	static final long serialVersionUID = 1L;

	/**
	 * @param source
	 */
	public EventDoneTest(WorkspaceManager source) {
		super(source);
	}
	
}
