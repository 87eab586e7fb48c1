/*
 * Tests small helpers: IndexedList's bounded positional storage, equality and string form;
 * ImageLoader's background decoding, its callback on the main thread and its cache;
 * AnimationStarter skipping views that are gone; and Glide starting with the app's decode format.
 * The load helper pumps the main looper while it polls for a callback and records the thread each
 * callback ran on.
 */
package com.mivorio.dev649829.app719021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    @Test
    public void indexedListKeepsValuesByPositionWithinItsCapacity() {
        // Capacity 4 allows positions 0 to 3; setting 4 or -1 is ignored without an exception.
        IndexedList list = new IndexedList(4);
        list.set(1, new IndexedEntry("b"));
        list.set(4, new IndexedEntry("out"));
        list.set(-1, new IndexedEntry("out"));
        assertEquals("b", list.get(1).toString());
        assertNull(list.get(0));
        assertNull(list.get(2));
        // toString lists positions only up to the highest one set, here 1, not the whole capacity.
        assertEquals(IndexedList.class.getName() + "{0:null, 1:b}", list.toString());

        IndexedList same = new IndexedList(4);
        same.set(1, new IndexedEntry("b"));
        // Lists with equal entries at equal positions are equal and hash alike; changing one entry
        // breaks the equality.
        assertEquals(list, same);
        assertEquals(list.hashCode(), same.hashCode());
        same.set(1, new IndexedEntry("c"));
        assertNotEquals(list, same);

        // Clearing a value keeps the list's size.
        list.set(1, null);
        assertEquals(IndexedList.class.getName() + "{0:null, 1:null}", list.toString());
    }

    private static final String RED = "Gallery118578/gallery_719021_649829_118578/red.jpg";

    /** Loads through the loader and runs the main looper until its callback came or time ran out. */
    private static BitmapDrawable load(ImageLoader loader, String asset, final List<Thread> callbackThreads) throws Exception {
        // A one-element array lets the anonymous callback hand its result back.
        final BitmapDrawable[] loaded = {null};
        // On a cache miss loadBitmap returns null and delivers the drawable later through the
        // callback.
        assertNull(loader.loadBitmap(asset, new ImageLoader.Callback() {
            @Override
            public void onBitmapLoaded(BitmapDrawable d) {
                callbackThreads.add(Thread.currentThread());
                loaded[0] = d;
            }
        }));
        // Polls up to 100 times, 10 ms apart, idling the main looper each time so posted callbacks
        // run; null means no callback came.
        for (int i = 0; i < 100 && loaded[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return loaded[0];
    }

    @Test
    public void imageLoaderDecodesInTheBackgroundAndCallsBackOnTheCreatingThread() throws Exception {
        ImageLoader loader = ImageLoader.create(RuntimeEnvironment.getApplication());
        List<Thread> callbackThreads = new ArrayList<>();
        // A missing asset never calls back, so load returns null and no callback thread is
        // recorded, which is why the count below is 1.
        assertNull(load(loader, "Gallery118578/missing.jpg", callbackThreads));
        BitmapDrawable red = load(loader, RED, callbackThreads);
        assertEquals(96, red.getBitmap().getWidth());
        assertEquals(1, callbackThreads.size());
        // The single callback ran on the main looper's thread, the thread that created the loader.
        assertSame(Looper.getMainLooper().getThread(), callbackThreads.get(0));
        // A second request for a cached asset returns the same bitmap at once, with no callback.
        assertSame(red.getBitmap(), loader.loadBitmap(RED, null).getBitmap());
        // The loader thread has finished by now; a new one serves the next miss.
        assertNotNull(load(loader, "Gallery118578/gallery_719021_649829_118578/blue.jpg", callbackThreads));
    }

    @Test
    public void animationStarterAnimatesOnlyAViewThatIsNotGone() {
        View view = new View(RuntimeEnvironment.getApplication());
        // A visible view gets its animation started; once the view is GONE, run adds nothing, so
        // the count stays at 1.
        new AnimationStarter(view, new AlphaAnimation(0f, 1f)).run();
        assertEquals(1, shadowOf(view).getAnimations().size());
        view.setVisibility(View.GONE);
        new AnimationStarter(view, new AlphaAnimation(0f, 1f)).run();
        assertEquals(1, shadowOf(view).getAnimations().size());
    }

    @Test
    public void glideAppliesTheAppsModuleWhenItStarts() throws Exception {
        // getDecodeFormat is made accessible through reflection so the live instance's format can
        // be read.
        Method format = Glide.class.getDeclaredMethod("getDecodeFormat");
        format.setAccessible(true);
        assertEquals(DecodeFormat.PREFER_ARGB_8888, format.invoke(Glide.get(RuntimeEnvironment.getApplication())));
        // Makes sure the check means something: the expected format differs from Glide's default.
        assertTrue(DecodeFormat.DEFAULT != DecodeFormat.PREFER_ARGB_8888);
    }
}
