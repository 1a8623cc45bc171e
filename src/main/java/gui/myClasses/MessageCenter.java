package gui.myClasses;

import javax.swing.event.EventListenerList;

/**
 * Classe che permette lo scambio di messaggi tra due componenti non connessi direttamente tra loro secondo il pattern observer
 * <br>MessageCenter è una Singleton Class
 */
public class MessageCenter{
    /**
     * The single instance is created lazily by getInstance without synchronization, so first
     * access is expected from one thread, such as the Swing event thread.
     */
    private static MessageCenter ref;
    protected EventListenerList listenerList =  new EventListenerList();

    /**
     * A private constructor and a clone that always throws keep the instance unique.
     */
    private MessageCenter() {}

	/** Genera @link CloneNotSupported */
	@Override
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

    /**
     * Metodo statico per l'invio di messaggi a chi ha registrato la sua interfaccia
     * @param message
     */
    public static void sendMessage(String message) {
        MessageCenter mc = MessageCenter.getInstance();
            // Delivery is synchronous: sendMessage returns only after every registered listener
            // has handled the message.
            mc.fireSendMessage(message);
    }
    /**
     * Metodo statico per l'aggiunta di una classe in ascolto
     * @param listener
     */
    public static void addListener(MessageListener listener) {
            MessageCenter mc = MessageCenter.getInstance();
            mc.addMessageListener(listener);
    }
    /**
     * Metodo statico per la rimozione di una classe in ascolto
     * @param listener
     */
    public static void removeListener(MessageListener listener) {
            MessageCenter mc = MessageCenter.getInstance();
            mc.removeMessageListener(listener);
    }
    /**
     * Metodo che restitusce il riferimento all'istanza corrente di MessageCenter
     * @return
     */
    private static MessageCenter getInstance() {
        if(ref == null) {
            ref = new MessageCenter();
        }
        return ref;
    }

    private void  addMessageListener(MessageListener listener) {
        // Listeners are stored under the MessageListener.class key, which is why fireSendMessage
        // can cast every odd slot to MessageListener.
        this.listenerList.add(MessageListener.class, listener);
    }
    private void  removeMessageListener(MessageListener listener) {
        this.listenerList.remove(MessageListener.class, listener);
    }

    public void fireSendMessage(String message) {

        // With no listeners the array is empty and nothing is sent; listeners are notified in the
        // order they were registered.
        Object[] listeners = listenerList.getListenerList();
        // Ogni due elementi dell'array, abbiamo prima il Class seguito da un EventListener del tipo corretto.
        // E' necessario perchè la chiamata getListenerList restituisce un array con numero pari di elementi, così da
        // identificare quale Class ha l'array.
        for (int i=0; i<listeners.length; i=i+2) {
                ((MessageListener)listeners[i+1]).messageRecived(message);
        }
    }
}
