/*
 * Holds a package-private enum naming four playback states: stopped, preparing, playing and
 * paused.
 */
package com.mivorio.dev649829.app719021;

public final class PlaybackStates {

    enum PlaybackState {
        Stopped,
        Preparing,
        Playing,
        Paused
    }
}
