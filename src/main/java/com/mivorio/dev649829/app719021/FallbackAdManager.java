/*
 * Keeps one static reference per ad format, forwards activity start, resume and pause to each one
 * that is set, and acts as the fallback listener that picks the next network to show. Every field
 * is static, so all instances share the networks and the fallback position. requestNextFallback
 * advances currentFallbackIndex, searches from there up to maxFallbackIndex, and shows the chosen
 * network in a container found from the given view.
 */
package com.mivorio.dev649829.app719021;

import android.app.Activity;
import android.view.View;

final public class FallbackAdManager implements AdFallbackListener {
    /**
     * Compile-time false; debugEnabled sets the lower bound in maxFallbackIndex and decides
     * whether the search loop can select the fallback network.
     */
    private final static boolean debugEnabled = false;
    private final static boolean verboseLogging = false;

    /**
     * Created on first selection in requestNextFallback and kept for later selections.
     */
    private static FallbackAdNetwork fallbackNetworkAds;

    private static FirstAdNetwork firstAds;

    private static ExitAdNetwork exitAds;

    private static SplashAdNetwork splashAds;

    private static NativeAdNetwork nativeAds;

    private static BannerAdNetwork bannerAds;

    private static RewardAdNetwork rewardAds;

    private static OfferwallAdNetwork offerwallAds;

    private static VideoAdNetwork videoAds;

    private static InterstitialAdNetwork interstitialAds;

    private static PopupAdNetwork popupAds;


    /**
     * Passes the start to each network that is set, in a fixed order that onActivityResumed and
     * onActivityPaused repeat; formats left null are skipped.
     */
    static void onActivityStarted(Activity activity) {
        if (firstAds != null) {
            firstAds.onActivityStarted(activity);
        }
        if (interstitialAds != null) {
            interstitialAds.onActivityStarted(activity);
        }
        if (nativeAds != null) {
            nativeAds.onActivityStarted(activity);
        }
        if (bannerAds != null) {
            bannerAds.onActivityStarted(activity);
        }
        if (videoAds != null) {
            videoAds.onActivityStarted(activity);
        }
        if (fallbackNetworkAds != null) {
            fallbackNetworkAds.onActivityStarted(activity);
        }
        if (rewardAds != null) {
            rewardAds.onActivityStarted(activity);
        }
        if (offerwallAds != null) {
            offerwallAds.onActivityStarted(activity);
        }
        if (splashAds != null) {
            splashAds.onActivityStarted(activity);
        }
        if (exitAds != null) {
            exitAds.onActivityStarted(activity);
        }
        if (popupAds != null) {
            popupAds.onActivityStarted(activity);
        }
    }

    /**
     * Same order and null skipping as onActivityStarted.
     */
    static void onActivityResumed(Activity activity) {
        if (firstAds != null) {
            firstAds.onActivityResumed(activity);
        }
        if (interstitialAds != null) {
            interstitialAds.onActivityResumed(activity);
        }
        if (nativeAds != null) {
            nativeAds.onActivityResumed(activity);
        }
        if (bannerAds != null) {
            bannerAds.onActivityResumed(activity);
        }
        if (videoAds != null) {
            videoAds.onActivityResumed(activity);
        }
        if (fallbackNetworkAds != null) {
            fallbackNetworkAds.onActivityResumed(activity);
        }
        if (rewardAds != null) {
            rewardAds.onActivityResumed(activity);
        }
        if (offerwallAds != null) {
            offerwallAds.onActivityResumed(activity);
        }
        if (splashAds != null) {
            splashAds.onActivityResumed(activity);
        }
        if (exitAds != null) {
            exitAds.onActivityResumed(activity);
        }
        if (popupAds != null) {
            popupAds.onActivityResumed(activity);
        }
    }

 static void onActivityPaused(Activity activity) {
        if (firstAds != null) {
            firstAds.onActivityPaused(activity);
        }
        if (interstitialAds != null) {
            interstitialAds.onActivityPaused(activity);
        }
        if (nativeAds != null) {
            nativeAds.onActivityPaused(activity);
        }
        if (bannerAds != null) {
            bannerAds.onActivityPaused(activity);
        }
        if (videoAds != null) {
            videoAds.onActivityPaused(activity);
        }
        if (fallbackNetworkAds != null) {
            fallbackNetworkAds.onActivityPaused(activity);
        }
        if (rewardAds != null) {
            rewardAds.onActivityPaused(activity);
        }
        if (offerwallAds != null) {
            offerwallAds.onActivityPaused(activity);
        }
        if (splashAds != null) {
            splashAds.onActivityPaused(activity);
        }
        if (exitAds != null) {
            exitAds.onActivityPaused(activity);
        }
        if (popupAds != null) {
            popupAds.onActivityPaused(activity);
        }
    }

    private static int bannerRetryIndex = -1;
    private static int interstitialRetryIndex = -1;
    private static int nativeRetryIndex = -1;
    private static int videoRetryIndex = -1;
    private static int rewardRetryIndex = -1;
    private static int offerwallRetryIndex = 0;
    private static int splashRetryIndex = -1;
    private static int exitRetryIndex = -1;
    private static int popupRetryIndex = -1;

    private static int fallbackSlotIndexL = -1;
    private static int fallbackSlotIndexM = -1;
    private static int fallbackSlotIndexN = -1;
    private static int fallbackSlotIndexO = -1;
    private static int fallbackSlotIndexP = -1;
    private static int fallbackSlotIndexQ = -1;
    private static int fallbackSlotIndexR = -1;
    private static int fallbackSlotIndexS = -1;
    private static int fallbackSlotIndexT = -1;
    private static int fallbackSlotIndexU = -1;
    private static int fallbackSlotIndexV = -1;
    private static int fallbackSlotIndexW = -1;
    private static int fallbackSlotIndexX = -1;

    private static boolean adsPaused = false;

    /**
     * Upper bound of the search in requestNextFallback; with debugEnabled false this is
     * Math.max(0, 9) = 9, and it would still be 9 with it true.
     */
    private final static int maxFallbackIndex = Math.max(debugEnabled ? 1 : 0, 9);

    public FallbackAdManager() {

    }

    /**
     * Position of the last fallback step, shared by every instance; requestNextFallback moves it
     * and resetFallback returns it to 0.
     */
    private static int currentFallbackIndex = 0;

    @Override
    public final void resetFallback() {
        currentFallbackIndex = 0;
    }

    @Override
    public final void requestNextFallback(Activity activity, View view) {
        // A null view returns before the index moves, so the call uses up no fallback step.
        if (view == null) {
            return;
        }
        AdNetwork fallbackAds = null;
        // The index is stored before the loop, so each call with a view advances it by one even
        // when no network is found. For example, a call from 0 leaves it at 1 and the next call
        // leaves it at 2; once it passes 9, the loop body no longer runs.
        int searchStart = currentFallbackIndex + 1;
        currentFallbackIndex = searchStart;
        boolean usingFallbackNetwork = false;
        // Only the debug fallback network can be selected, and only at index -1.
        for (int i = searchStart; i <= maxFallbackIndex; i++) {
            if (debugEnabled) {
                if (i == -1) {
                    currentFallbackIndex = i;
                    if (fallbackNetworkAds == null) {
                        fallbackNetworkAds = new FallbackAdNetwork();
                    }
                    fallbackAds = fallbackNetworkAds;
                    usingFallbackNetwork = true;
                    break;
                }
            }
        }
        // Points the chosen network's listener at this manager and records whether it came from
        // the fallback slot.
        if (fallbackAds != null) {
            fallbackAds.fallbackListener = this;
            fallbackAds.isFallback = usingFallbackNetwork;
        }

        if (fallbackAds != null) {
            // The container is looked up from the given view using the network's own container id;
            // if none is found, nothing is shown, but the index stays advanced.
            View container = AdContainerHelper.findContainer(view, fallbackAds.getAdContainerId());
            if (container != null) {
                fallbackAds.showAd(activity, container);
            }
        }
    }

    /**
     * Empty static hooks; calling them changes no state.
     */
    static void noopResume() {}

    static void noopPause() {}

    static void noopDestroy() {}

}
