package com.mivorio.dev649829.app719021;

/**
 * Field comparisons for equals implementations.
 */
final class EqualsUtil {
    static boolean areEqual(int a, int b) {
        return a == b;
    }

    static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
