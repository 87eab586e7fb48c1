package com.mivorio.dev649829.app719021;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Sets a loaded thumbnail on its view, unless the view has since been bound to another path.
 */
final class BitmapLoadTask implements ImageLoader.Callback {
    private final ImageView view;
    private final String path;

    BitmapLoadTask(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    @Override
    public void onBitmapLoaded(BitmapDrawable d) {
        if (path.equals(view.getTag())) {
            view.setImageDrawable(d);
        }
    }
}
