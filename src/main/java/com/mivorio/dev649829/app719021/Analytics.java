/*
 * Static helpers that, only when a.a() returns true, build a map holding the fixed package name
 * and send it under an event name through a.a(String, Map); flushEvents calls a.b() under the same
 * check.
 */
package com.mivorio.dev649829.app719021;

import com.flurry.android.a;

import java.util.HashMap;
import java.util.Map;

public final class Analytics {

    public static void trackPageView(String activity) {
        if (a.a()) {
            Map<String, String> params = new HashMap<>();
            params.put("package_name", "com.mivorio.dev649829.app719021");
            // A null or empty activity leaves out the activity_type key, so the page_view event
            // carries only package_name.
            if (activity != null && !activity.equals("")) {
                params.put("activity_type", activity);
            }
            a.a("page_view", params);
        }
    }

    public static boolean isTrackingEnabled() {
        return a.a();
    }

    public static void flushEvents() {
        if (a.a()) {
            a.b();
        }
    }

    public static void trackBannerAd() {
        if (a.a()) {
            Map<String, String> params = new HashMap<>();
            params.put("package_name", "com.mivorio.dev649829.app719021");
            a.a("banner_ad", params);
        }
    }
}
