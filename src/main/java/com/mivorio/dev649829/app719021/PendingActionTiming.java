package com.mivorio.dev649829.app719021;

/**
 * When InterstitialHelperBase runs its pending action.
 */
final class PendingActionTiming {
    /** At once, before the ad. */
    static final int IMMEDIATE = 0;
    /** At once, and no ad is shown. */
    static final int NO_AD = 1;
    /** After the ad is closed. */
    static final int ON_CLOSE = 2;
    /** After the ad is closed or cancelled. */
    static final int ON_CLOSE_OR_CANCEL = 3;
}
