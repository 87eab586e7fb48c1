package com.mivorio.dev649829.app719021;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: sets the screen's content, its action bar with Up to its parent, its
 * analytics page view and the ad networks' lifecycle calls.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Tells whether the app was built with a given style, named by R.string.app_style.
     */
    static class StyleHelper {
        boolean hasStyle(Context context, String style) {
            return style.equals(context.getString(R.string.app_style));
        }
    }

    protected abstract void setContentView();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isParentReachable();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    public abstract String[] getParentClassNamesArray();

    /**
     * The theme overlay that detail screens apply over the app theme.
     */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isDetailActivity()) {
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();
        if (isToolbarEnabled()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(getParentClass() != null);
        }
        Analytics.trackPageView(getActivityTypeForAnalytics());
    }

    protected void setToolbarTitle(int resId) {
        if (isToolbarEnabled()) {
            getSupportActionBar().setTitle(resId);
        }
    }

    /**
     * The first parent named in getParentClassNamesArray that exists and is not this screen, or
     * null when Up is not offered.
     */
    private Class<?> getParentClass() {
        if (isParentReachable()) {
            for (String name : getParentClassNamesArray()) {
                try {
                    Class<?> parent = Class.forName(name);
                    if (parent != getClass()) {
                        return parent;
                    }
                } catch (ClassNotFoundException e) {
                    // Try the next name.
                }
            }
        }
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Class<?> parent = getParentClass();
            if (parent != null) {
                startActivity(new Intent(this, parent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        FallbackAdManager.onActivityStarted(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FallbackAdManager.onActivityResumed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        FallbackAdManager.onActivityPaused(this);
    }
}
