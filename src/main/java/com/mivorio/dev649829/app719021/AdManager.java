package com.mivorio.dev649829.app719021;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Shows the app's ads and keeps count of the interstitials handled.
 */
public final class AdManager {
    static int interstitialsHandled = 0;

    /**
     * Shows a banner in the container and records it.
     */
    public static void showBanner(Activity activity, ViewGroup container, AdSettings.Placement placement) {
        new BannerAdNetwork().showAd(activity, container);
        Analytics.trackBannerAd();
    }

    /**
     * Called once an interstitial's pending action has been dealt with.
     */
    static void onInterstitialHandled() {
        interstitialsHandled++;
    }
}
