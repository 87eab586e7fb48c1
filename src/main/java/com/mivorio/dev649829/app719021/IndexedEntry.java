package com.mivorio.dev649829.app719021;

/**
 * The value that an IndexedStore holds at one position.
 */
public final class IndexedEntry {
    private final String value;

    public IndexedEntry(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof IndexedEntry && EqualsUtil.areEqual(value, ((IndexedEntry) other).value);
    }

    @Override
    public int hashCode() {
        return HashUtil.hash(23, value);
    }

    @Override
    public String toString() {
        return value;
    }
}
