package com.mivorio.dev649829.app719021;

import java.util.Arrays;

/**
 * Folds fields into a hash code for hashCode implementations, starting from a seed.
 */
final class HashUtil {
    private static final int PRIME = 37;

    static int hash(int seed, int value) {
        return PRIME * seed + value;
    }

    /**
     * An array is hashed by its elements, so arrays that Arrays.equals calls equal hash alike.
     */
    static int hash(int seed, Object value) {
        return hash(seed, value instanceof Object[] ? Arrays.hashCode((Object[]) value)
                : value == null ? 0 : value.hashCode());
    }
}
