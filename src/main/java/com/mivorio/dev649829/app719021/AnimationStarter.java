/*
 * Runnable that starts a stored animation on a view it holds only weakly, so the queued runnable
 * does not keep the view alive; run does nothing if the view is gone, the animation is null or the
 * view is GONE.
 */
package com.mivorio.dev649829.app719021;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable {
    private final WeakReference<View> viewRef;
    private final Animation animation;

    public AnimationStarter(View view, Animation animation) {
        viewRef = new WeakReference<View>(view);
        this.animation = animation;
    }

    @Override
    public void run() {
        View view = viewRef.get();
        if (view != null && animation != null && view.getVisibility() != View.GONE) {
            view.startAnimation(animation);
        }
    }
}
