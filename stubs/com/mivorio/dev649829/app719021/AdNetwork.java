// Stand-in for an ad network's SDK, which is not rebuilt here: it takes the lifecycle calls and
// shows no ad.
package com.mivorio.dev649829.app719021;

import android.app.Activity;
import android.view.View;

public class AdNetwork {
    public AdFallbackListener fallbackListener;
    public boolean isFallback;

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public int getAdContainerId() {
        return R.id.contentAdLayout;
    }

    public void showAd(Activity activity, View container) {
    }
}
