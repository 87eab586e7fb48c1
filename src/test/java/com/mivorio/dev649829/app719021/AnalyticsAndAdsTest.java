package com.mivorio.dev649829.app719021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flurry.android.a;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsAndAdsTest {

    private static String bannerText(Activity activity) {
        ViewGroup container = activity.findViewById(R.id.contentAdLayout);
        return ((TextView) container.getChildAt(0)).getText().toString();
    }

    @Test
    public void startAndOpeningAPhotoRecordTheirEventsAndShowBanners() throws Exception {
        Activity index = StartTest.launch();
        ((ViewGroup) index.findViewById(R.id.recycler)).getChildAt(0).performClick();
        Intent open = shadowOf(index).getNextStartedActivity();
        Activity photo = Robolectric.buildActivity(Gallery118578_Content.class, open).setup().get();

        List<String> recorded = new ArrayList<>();
        for (Map.Entry<String, Map<String, String>> event : a.events) {
            assertEquals("com.mivorio.dev649829.app719021", event.getValue().get("package_name"));
            recorded.add(event.getKey() + (event.getValue().containsKey("activity_type") ? ":" + event.getValue().get("activity_type") : ""));
        }
        List<String> sinceLaunch = recorded.subList(recorded.lastIndexOf("app_launch"), recorded.size());
        assertEquals("[app_launch, page_view:Photo Index, banner_ad, page_view:Photo, banner_ad]", sinceLaunch.toString());
        assertEquals("com.mivorio.dev649829.app719021", a.properties.get("package_name"));
        assertEquals("Ad", bannerText(index));
        assertEquals("Ad", bannerText(photo));

        assertTrue(Analytics.isTrackingEnabled());
        Analytics.flushEvents();
        assertTrue(a.events.isEmpty());
    }

    private static Field field(String name) throws Exception {
        Field field = FallbackAdManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Test
    public void fallbackManagerGetsEachActivityLifecycleAndStepsThroughFallbacks() throws Exception {
        final List<String> calls = new ArrayList<>();
        field("bannerAds").set(null, new BannerAdNetwork() {
            @Override
            public void onActivityStarted(Activity activity) {
                calls.add("started");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                calls.add("resumed");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                calls.add("paused");
            }
        });
        try {
            Robolectric.buildActivity(Gallery118578.class).setup().pause();
        } finally {
            field("bannerAds").set(null, null);
        }
        assertEquals("[started, resumed, paused]", calls.toString());

        AdFallbackListener listener = new FallbackAdManager();
        listener.resetFallback();
        listener.requestNextFallback(null, null);
        assertEquals(0, field("currentFallbackIndex").get(null));
        listener.requestNextFallback(null, new View(RuntimeEnvironment.getApplication()));
        listener.requestNextFallback(null, new View(RuntimeEnvironment.getApplication()));
        assertEquals(2, field("currentFallbackIndex").get(null));
        new FallbackAdManager().resetFallback();
        assertEquals(0, field("currentFallbackIndex").get(null));
    }

    /** An interstitial helper whose timing and ad are set by the test. */
    private static final class Helper extends InterstitialHelperBase {
        int timing;
        boolean available = true;

        @Override protected int getState() { return timing; }
        @Override protected boolean canShowFrom(Activity activity) { return true; }
        @Override protected boolean isLoaded() { return available; }
        @Override protected boolean isAdAvailable() { return available; }
        @Override protected void loadAd() { }
    }

    @Test
    public void interstitialRunsItsPendingActionWhenItsTimingSays() {
        final int[] runs = {0};
        Runnable action = new Runnable() {
            @Override
            public void run() {
                runs[0]++;
            }
        };
        Helper helper = new Helper();
        int handled = AdManager.interstitialsHandled;

        helper.timing = PendingActionTiming.IMMEDIATE;
        assertTrue(helper.showAd(action));
        assertEquals(1, runs[0]);
        helper.timing = PendingActionTiming.NO_AD;
        helper.showAd(action);
        assertEquals(2, runs[0]);
        assertEquals(handled + 2, AdManager.interstitialsHandled);

        helper.timing = PendingActionTiming.ON_CLOSE;
        helper.showAd(action);
        helper.cancelAndRun();
        assertEquals(2, runs[0]);
        helper.dismissAndRun();
        helper.dismissAndRun();
        assertEquals(3, runs[0]);

        helper.timing = PendingActionTiming.ON_CLOSE_OR_CANCEL;
        helper.showAd(action);
        helper.cancelAndRun();
        assertEquals(4, runs[0]);
        assertEquals(handled + 6, AdManager.interstitialsHandled);

        // Without an ad the action runs at once, whatever the timing.
        helper.available = false;
        assertFalse(helper.showAd(action));
        assertEquals(5, runs[0]);
    }

    @Test
    public void audioReceiverKeepsOnlyTheFirstPausedBroadcast() {
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        InterstitialHelperBase.awaitingPausedAudio = true;
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Playing"));
        assertTrue(InterstitialHelperBase.awaitingPausedAudio);
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Paused"));
        assertFalse(InterstitialHelperBase.awaitingPausedAudio);
    }
}
