package data;

/**
 * Checked exception for errors reading, writing or checking data (matrices, workspaces, files).
 */
public class DataException extends Exception {

    final static long serialVersionUID = 1l;

    public DataException(String message) {
        super(message);
    }

    /**
     * Keeps the lower-level failure as the cause in the stack trace.
     */
    public DataException(String message, Throwable cause) {
        super(message, cause);
    }
}
