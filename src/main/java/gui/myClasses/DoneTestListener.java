package gui.myClasses;

import java.util.EventListener;

/**
 * Classe DoneTestListener
 */
public interface DoneTestListener extends EventListener
{
	/**
	 * scatena gli eventi legati alla notifica del numero di derivati positivi identificati da ciascun WM
	 * @param ev
	 */
	public void testDone(EventDoneTest ev);
}
