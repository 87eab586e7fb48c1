package com.mivorio.dev649829.app719021;

/**
 * A positional store of IndexedEntry values, where get and set take a zero-based index.
 */
public interface IndexedStore {
    /**
     * Gets the value from the indexed store.
     *
     * @param i the index value in the array.
     * @return the value from the array.
     */
    IndexedEntry get(int i);
    /**
     * Sets another value to the indexed store in the given position.
     *
     * @param i     the index value in the array.
     * @param value the value to set.
     */
    void set(int i, IndexedEntry value);
}
