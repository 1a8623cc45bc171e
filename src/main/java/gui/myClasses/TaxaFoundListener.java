package gui.myClasses;

import java.util.EventListener;

/**
 * Fired when a taxon is identified, together with the number of tests used.
 */
public interface TaxaFoundListener extends EventListener
{
	/**
	 * Scatena l'evento legato all'identificazione di un ceppo
	 * @param ev
	 * @param numTested
	 */
	public void taxaFound(EventTaxaFound ev, int numTested);
}
