package core;

/**
 * Checked exception for errors in the identification calculations.
 */
public class CoreException extends Exception {

    /**
     * Exception is Serializable, so a fixed version id is declared.
     */
    final static long serialVersionUID = 1l;

    public CoreException(String message) {
        super(message);
    }
}
