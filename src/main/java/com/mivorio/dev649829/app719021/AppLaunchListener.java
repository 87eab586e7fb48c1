/*
 * Implements b: its a() passes the fixed package name to a.a(String, String), then sends an
 * app_launch event whose map holds that same name.
 */
package com.mivorio.dev649829.app719021;

import com.flurry.android.a;

import java.util.HashMap;
import java.util.Map;

final class AppLaunchListener implements com.flurry.android.b {
    AppLaunchListener() {
    }

    @Override
    public final void a() {
        a.a("package_name", "com.mivorio.dev649829.app719021");
        Map<String, String> params = new HashMap<>();
        params.put("package_name", "com.mivorio.dev649829.app719021");
        a.a("app_launch", params);
    }
}
