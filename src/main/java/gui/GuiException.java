package gui;

/**
 * Checked exception carrying a message for the user, such as a cancelled operation.
 */
public class GuiException extends Exception {
	/**
	 * Exception is Serializable, so a fixed version id is declared.
	 */
	static final long serialVersionUID = 1L;

	public GuiException(String message) {
		super(message);
	}
}
