package com.mivorio.dev649829.app719021;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens.
 */
final class ActivityLauncher {
    static void launch(Activity from, Intent intent) {
        from.startActivity(intent);
    }
}
