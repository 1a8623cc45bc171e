/*
 * Pairs an index with one or two sort keys, so an array of items can be sorted and the indexes
 * read back in ranking order. Context uses it to rank taxa by score and tests by separation.
 */
package data;

public class IndexedItem implements Comparable<IndexedItem> {

    public int index;
    public float value;
    public float secondValue;

    public IndexedItem(int id, float value) {
        this.index = id;
        this.value = value;
        this.secondValue = 0;
    }

    public IndexedItem(int id, float value, float secondValue) {
        this.index = id;
        this.value = value;
        this.secondValue = secondValue;
    }

    // Orders by descending value, then by descending secondValue
    @Override
    public int compareTo(IndexedItem o) {

        if (value < o.value) {
            return 1;
        } else if (value > o.value) {
            return -1;
        } else {
            if (secondValue < o.secondValue) {
                return 1;
            } else if (secondValue > o.secondValue) {
                return -1;
            } else {
                return 0;
            }
        }

    }

    /**
     * Equality looks only at index, so two items with equal keys but different indexes compare as
     * 0 yet are not equal.
     */
    @Override
    public boolean equals(Object o) {
        IndexedItem i = (IndexedItem) o;
        if (this.index == i.index) {
            return true;
        } else {
            return false;
        }
    }
}
