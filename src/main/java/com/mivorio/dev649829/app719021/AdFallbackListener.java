package com.mivorio.dev649829.app719021;

import android.app.Activity;
import android.view.View;

/**
 * Told by an ad network that shows a fallback ad: start over, or try the next network.
 */
public interface AdFallbackListener {
    void resetFallback();

    void requestNextFallback(Activity activity, View view);
}
