package utils;

public final class DataUtils {

	/**
	 * True when the text reads as a number, so that Float.parseFloat accepts it.
	 */
	public static boolean isNumber(String s) {
		try {
			// Also accepts forms such as "1e3", "NaN" or a trailing "f". A null argument throws
			// NullPointerException, which is not caught here.
			Float.parseFloat(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
