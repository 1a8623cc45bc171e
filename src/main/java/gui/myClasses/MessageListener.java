package gui.myClasses;

import java.util.EventListener;

/**
 * Interfaccia che permette lo scambio di messaggi tra due componenti non connessi direttamente tra loro
 *
 */
public interface MessageListener extends EventListener {

	/**
     * Implementazione che si occupa di ricevere un messaggio
     * @param message
     */
    public void messageRecived(String message);
}
