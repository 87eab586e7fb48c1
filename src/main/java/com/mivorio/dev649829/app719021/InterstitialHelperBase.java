package com.mivorio.dev649829.app719021;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Base for interstitial ad helpers. Holds one pending action and runs it at the point getState()
 * chooses: at once, when no ad is shown, after the ad closes, or after it closes or is cancelled.
 * Each path that finishes handling calls AdManager.onInterstitialHandled.
 */
public abstract class InterstitialHelperBase {
    static Context appContext;
    static AudioServiceReceiver audioReceiver;
    static AudioItem pausedAudioItem;
    static boolean awaitingPausedAudio;

    boolean enabled = true;

    private Runnable pendingAction;

    /**
     * Cleared after running so the action runs at most once, even when several paths reach here.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    /**
     * Stores an action to run around an interstitial ad. Depending on the timing returned by
     * getState() the action runs right away or later, after the ad is closed or cancelled.
     * It also runs right away when no ad is available.
     *
     * @param action the action to run
     * @return Returns true if an ad is available otherwise false.
     */
    public final boolean showAd(Runnable action) {
        // A new call replaces any action still pending from an earlier call.
        pendingAction = action;

        if (getState() == PendingActionTiming.IMMEDIATE) {
            runPendingAction();
            AdManager.onInterstitialHandled();
        }

        // With IMMEDIATE timing the action has already run and been handled, so the block below
        // is skipped.
        boolean loaded = isAdAvailable();

        if (getState() != PendingActionTiming.IMMEDIATE && (!loaded || getState() == PendingActionTiming.NO_AD)) {
            // Run the pending action now when no ad is available or the timing asks for it.
            runPendingAction();
            AdManager.onInterstitialHandled();
        }

        return loaded;
    }

    protected abstract int getState();
    protected abstract boolean canShowFrom(Activity activity);
    protected abstract boolean isLoaded();
    protected abstract boolean isAdAvailable();

    protected abstract void loadAd();



    protected void onAdClosed() {
    }

    protected final void dismissAndRun() {
        // Runs the pending action when it was meant to run after the ad.
        if (getState() == PendingActionTiming.ON_CLOSE || getState() == PendingActionTiming.ON_CLOSE_OR_CANCEL) {
            runPendingAction();
        }

        AdManager.onInterstitialHandled();
    }

    /**
     * Only ON_CLOSE_OR_CANCEL runs the action on cancel; with ON_CLOSE the action is left unrun
     * until the next showAd replaces it.
     */
    protected final void cancelAndRun() {
        if (getState() == PendingActionTiming.ON_CLOSE_OR_CANCEL) {
            runPendingAction();
        }

        AdManager.onInterstitialHandled();
    }

    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            if ("".equals(intent.getAction())) {
                String stringExtra = intent.getStringExtra("");
                switch (PlaybackStates.PlaybackState.valueOf(stringExtra)) {
                    case Paused:
                        // Kept only while awaitingPausedAudio is set; clearing the flag keeps the
                        // first Paused broadcast and ignores later ones.
                        if (awaitingPausedAudio) {
                            pausedAudioItem = intent.getParcelableExtra("");
                            awaitingPausedAudio = false;
                        }
                        break;
                    default:
                        break;
                }
            }

        }
    }
}
