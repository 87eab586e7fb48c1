package com.mivorio.dev649829.app719021;

/**
 * Where in a screen an ad is placed.
 */
public final class AdSettings {
    public enum Placement {
        CONTENT
    }
}
