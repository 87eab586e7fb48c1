/*
 * Holder builds the single instance when first accessed; the private constructor blocks
 * construction elsewhere.
 */
package com.mivorio.dev649829.app719021;

final public class Singleton {

    final static class Holder {
        public final static Singleton INSTANCE = new Singleton();
    }

    private Singleton() {
    }
}
