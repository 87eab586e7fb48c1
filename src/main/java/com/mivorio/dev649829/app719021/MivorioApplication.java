package com.mivorio.dev649829.app719021;

import android.app.Application;

/**
 * The app's Application: reachable through getInstance once created, and the start of the
 * analytics session.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        com.flurry.android.a.a(new AppLaunchListener());
    }
}
