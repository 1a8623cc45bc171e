package utils;

public final class ArrayUtils {

	/**
	 * Indexes whose value equals the given one, in rising order; null when there are none.
	 */
	public static int[] indexesOf(boolean[] values, boolean value) {
		// Counts first so the result is sized exactly. Example: {true, false, true} with true
		// gives {0, 2}.
		int count = 0;
		for (int i = 0; i < values.length; i++) {
			if (values[i] == value) count++;
		}
		if (count == 0) return null;

		int[] res = new int[count];
		int j = 0;
		for (int i = 0; i < values.length; i++) {
			if (values[i] == value) res[j++] = i;
		}
		return res;
	}

	/**
	 * Index of the largest value; the first one on ties.
	 */
	public static int highestValueIndex(float[] values) {
		// An empty array still returns 0.
		int best = 0;
		for (int i = 1; i < values.length; i++) {
			if (values[i] > values[best]) best = i;
		}
		return best;
	}
}
