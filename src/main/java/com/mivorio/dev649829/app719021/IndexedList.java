package com.mivorio.dev649829.app719021;

import java.util.Arrays;

/**
 * A fixed-capacity list whose array is allocated on the first set. size is one past the highest
 * index given a non-null value. For example, with capacity 10, set(4, x) makes size 5 and get(2)
 * returns null.
 */
final public class IndexedList implements IndexedStore {
    private IndexedEntry[] items;
    private int size;
    private int capacity;

    /**
     * Allocates a new indexed list with the capacity of 10 elements.
     */
    public IndexedList() {
        this(10);
    }

    /**
     * Allocates a new indexed list with the given capacity.
     *
     * @param capacity the capacity of the list.
     */
    public IndexedList(int capacity) {
        // Capacity never changes. A set outside 0 to capacity - 1 is silently ignored.
        this.capacity = capacity;
    }

    /**
     * Gets the element from the list using the given index value.
     *
     * @param i the index value in the array.
     * @return the value from the list.
     */
    @Override
    public final IndexedEntry get(int i) {
        return (i < 0 || i >= size || items == null)
                ? null : items[i];
    }

    /**
     * Sets another value to the list in the given position.
     *
     * @param i     the index value in the array.
     * @param value the value to set.
     */
    @Override
    public final void set(int i, IndexedEntry value) {
        if (i >= 0 && i < capacity) {
            if (items == null) {
                // Allocate the array lazily on first use.
                items = new IndexedEntry[capacity];
            }
            items[i] = value;
            // Storing null never lowers size, so cleared slots stay inside the list.
            if (value != null && i >= size) {
                size = i + 1;
            }
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other == null) {
            return false;
        } else if (!getClass().equals(other.getClass())) {
            return false;
        } else {
            IndexedList that = (IndexedList) other;
            return EqualsUtil.areEqual(this.size, that.size) &&
                    Arrays.equals(this.items, that.items);
        }
    }

    @Override
    public final int hashCode() {
        int hash = 23;
        hash = HashUtil.hash(hash, this.size);
        hash = HashUtil.hash(hash, this.items);
        return hash;
    }

    @Override
    public final String toString() {
        String s = getClass().getName() + "{";
        // Gaps below size are printed as null, for example IndexedList{0:null, 1:x}.
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                s += ", ";
            }
            if (items[i] == null) {
                s += i + ":null";
            } else {
                s += i + ":" + items[i].toString();
            }
        }
        s += "}";
        return s;
    }
}
