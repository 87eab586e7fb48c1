// Stand-in for the banner ad network's SDK, which is not rebuilt here: its banner is a plain
// placeholder with one word.
package com.mivorio.dev649829.app719021;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class BannerAdNetwork extends AdNetwork {
    @Override
    public void showAd(Activity activity, View container) {
        TextView banner = new TextView(activity);
        banner.setText("Ad");
        ((ViewGroup) container).addView(banner);
    }
}
