package com.mivorio.dev649829.app719021;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * What the device and the build allow: setting wallpapers, and the store the app links to.
 */
final class PlatformHelper {
    static final String AMAZON = "amazon";
    static final String ALTERNATIVE = "alternative";

    /**
     * The store the app is built for: AMAZON, ALTERNATIVE, or null for Google Play.
     */
    static String store = null;

    static boolean isWallpaperDisabled() {
        WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        return !manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed();
    }

    static boolean isAmazonStore() {
        return AMAZON.equals(store);
    }

    static boolean isAlternativeStore() {
        return ALTERNATIVE.equals(store);
    }

    /**
     * Turns a Google Play sublink into Amazon's form: "details?id=P" into "android?p=P" and
     * "developer?id=D" into "android?s=D"; "" for any other sublink.
     */
    static String getAmazonSublink(String sublink) {
        if (sublink.startsWith("details?id=")) {
            return "android?p=" + Uri.encode(sublink.substring("details?id=".length()));
        }
        if (sublink.startsWith("developer?id=")) {
            return "android?s=" + Uri.encode(sublink.substring("developer?id=".length()));
        }
        return "";
    }

    /**
     * Alternative stores take the market:// address of an app's details page; null for any other
     * sublink.
     */
    static String getAlternativeStoreLink(Context context, String sublink) {
        return sublink.startsWith("details?") ? "market://" + sublink : null;
    }

    /**
     * Opens the store's own address, or the web address when no activity takes it.
     */
    static void openMarketLink(Context context, String marketUri, String webUri) {
        try {
            context.startActivity(viewIntent(marketUri));
        } catch (ActivityNotFoundException e) {
            context.startActivity(viewIntent(webUri));
        }
    }

    private static Intent viewIntent(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
