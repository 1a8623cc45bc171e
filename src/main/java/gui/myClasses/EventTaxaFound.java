/*
 * Event whose source is the data Context where a taxon was found; carries nothing else.
 */
package gui.myClasses;

import data.Context;

import java.util.EventObject;

/**
 * Classe EventTaxaFound
 */
public class EventTaxaFound extends EventObject
{
	static final long serialVersionUID = 1L;

	/**
	 * @param source
	 */
	public EventTaxaFound(Context source)
	{
		super(source);
	}
}
