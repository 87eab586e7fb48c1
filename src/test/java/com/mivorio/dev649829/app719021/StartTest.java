/*
 * Launches the app as the launcher would, prints the first screen's texts and thumbnail sizes, and
 * asserts the title and one thumbnail per entry in the photo index array. Its static helpers are
 * shared with other tests such as PhotoScreenTest: launch finds and sets up the launcher activity,
 * settle pumps the main looper until the images have drawables, and views flattens a view tree.
 */
package com.mivorio.dev649829.app719021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as the launcher would and prints what its first screen shows (README's start
 * command).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts the manifest's launcher activity and lets its queued and background work run. */
    static Activity launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launch intent's component names the launcher class, loaded by name so the test
        // follows whichever activity the manifest declares.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        settle(activity);
        return activity;
    }

    /** Runs the main looper until every image on the screen is set, or a few seconds pass. */
    static void settle(Activity activity) throws InterruptedException {
        // Runs at most 200 rounds of idle plus a 20 ms sleep, about four seconds of sleeping; on
        // timeout it returns quietly and leaves any failure to the asserts.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean done = true;
            for (View view : views(activity.findViewById(android.R.id.content))) {
                // A view counts as done unless it is an ImageView that has no drawable yet.
                done &= !(view instanceof ImageView) || ((ImageView) view).getDrawable() != null;
            }
            if (done) {
                return;
            }
            // Sleeping gives background loading threads time to post their results before the next
            // idle.
            Thread.sleep(20);
        }
    }

    /**
     * Pre-order, depth first: the root, then each child's subtree in child order; a view that is
     * not a ViewGroup yields a one-element list.
     */
    static List<View> views(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            all.addAll(views(((ViewGroup) root).getChildAt(i)));
        }
        return all;
    }

    @Test
    public void startShowsTheIndexWithItsTitleAndAThumbnailForEachPhoto() throws Exception {
        Activity activity = launch();
        CharSequence title = ((AppCompatActivity) activity).getSupportActionBar().getTitle();
        System.out.println("Screen: " + activity.getClass().getSimpleName() + ", title: " + title);
        int thumbnails = 0;
        for (View view : views(activity.findViewById(android.R.id.content))) {
            // TextViews are only printed; only ImageViews with the thumbnail id are counted, and
            // each must have a drawable.
            if (view instanceof TextView) {
                System.out.println("  text: " + ((TextView) view).getText());
            } else if (view instanceof ImageView && view.getId() == R.id.thumbnail) {
                assertNotNull(((ImageView) view).getDrawable());
                System.out.println("  thumbnail: " + ((ImageView) view).getDrawable().getIntrinsicWidth() + "x"
                        + ((ImageView) view).getDrawable().getIntrinsicHeight() + " image");
                thumbnails++;
            }
        }
        assertEquals("Photos", title.toString());
        assertEquals(activity.getResources().getStringArray(R.array.Gallery118578_photo_index_files).length, thumbnails);
    }
}
