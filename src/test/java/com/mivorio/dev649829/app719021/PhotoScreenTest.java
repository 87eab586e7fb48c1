/*
 * Drives the photo pager activity Gallery118578_Content under Robolectric. Each test first builds
 * it through open, which may add an index_position extra and waits with StartTest.settle until its
 * images have drawables. The tests then inspect pages taken from the pager adapter. They cover the
 * starting page and page margin, caption toggling across pages and across a saved and restored
 * state, share and wallpaper actions from both the options menu and the context menu, and Up
 * navigation back to the index activity. IndexTest helpers check the started chooser intents and
 * the exported files.
 */
package com.mivorio.dev649829.app719021;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PhotoScreenTest {
    /**
     * Every call to open overwrites this, so it holds the last activity built; the recreation test
     * saves that activity's state through it.
     */
    private ActivityController<Gallery118578_Content> controller;

    /**
     * A negative position leaves the extra off, so the activity's default page can be checked;
     * setup runs create, start and resume before settle waits for the images.
     */
    private Gallery118578_Content open(int position) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery118578_Content.class);
        if (position >= 0) {
            intent.putExtra("index_position", position);
        }
        controller = Robolectric.buildActivity(Gallery118578_Content.class, intent).setup();
        StartTest.settle(controller.get());
        return controller.get();
    }

    /**
     * Asks the adapter for the item at that position, casts it to PhotoViewerFragment and returns
     * the fragment's view, whose title, caption and photo the tests read.
     */
    private static View page(Gallery118578_Content screen, int position) {
        return ((PhotoViewerFragment) screen.pagerAdapter.instantiateItem(screen.viewPager, position)).getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Builds a fresh menu and lets the activity inflate its options into it, so items can be found
     * by id and passed to onOptionsItemSelected without a real action bar.
     */
    private static Menu optionsMenu(Gallery118578_Content screen) {
        Menu menu = new MenuBuilder(screen);
        screen.onCreateOptionsMenu(menu);
        return menu;
    }

    @Test
    public void pagerOpensAtTheIndexPositionWithTitleCaptionAndPhoto() throws Exception {
        Gallery118578_Content screen = open(2);
        // Position 2 is the last of the three photos.
        assertEquals(2, screen.viewPager.getCurrentItem());
        assertEquals(3, screen.pagerAdapter.getCount());
        View page = page(screen, 2);
        assertEquals("Blue", text(page, R.id.title));
        assertEquals("A blue placeholder photo", text(page, R.id.caption));
        assertNotNull(((android.widget.ImageView) page.findViewById(R.id.photo)).getDrawable());
        // The page margin is 16 dp turned into pixels with the display density and rounded: at
        // density 1.0 it is 16 px, at 1.5 it is 24.
        assertEquals(Math.round(16 * screen.getResources().getDisplayMetrics().density), screen.viewPager.getPageMargin());

        // Jumps without smooth scrolling and settles again so the page at position 1 has its
        // content before it is read.
        screen.viewPager.setCurrentItem(1, false);
        StartTest.settle(screen);
        assertEquals("Green", text(page(screen, 1), R.id.title));

        // Without index_position the pager starts at the first page.
        assertEquals(0, open(-1).viewPager.getCurrentItem());
    }

    @Test
    public void captionsToggleAllLoadedPagesAndSurviveRecreation() throws Exception {
        Gallery118578_Content screen = open(1);
        // Selecting the captions item is reported as handled and hides the captions.
        assertTrue(screen.onOptionsItemSelected(optionsMenu(screen).findItem(R.id.captions)));
        View current = page(screen, 1).findViewById(R.id.caption);
        // The current page's caption is already INVISIBLE before the looper runs; idling the
        // looper then starts exactly one animation on it.
        assertEquals(View.INVISIBLE, current.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(current).getAnimations().size());
        // A loaded page that is not current is hidden too, but gets no animation.
        View other = page(screen, 0).findViewById(R.id.caption);
        assertEquals(View.INVISIBLE, other.getVisibility());
        assertTrue(shadowOf(other).getAnimations().isEmpty());

        Bundle state = new Bundle();
        // Once captions are hidden, CaptionState is saved as false, and a new activity built from
        // this bundle with the same intent starts with its loaded captions hidden, including page
        // 2.
        controller.saveInstanceState(state);
        assertFalse(state.getBoolean("CaptionState"));
        screen = Robolectric.buildActivity(Gallery118578_Content.class, screen.getIntent()).setup(state).get();
        StartTest.settle(screen);
        assertEquals(View.INVISIBLE, page(screen, 1).findViewById(R.id.caption).getVisibility());
        assertEquals(View.INVISIBLE, page(screen, 2).findViewById(R.id.caption).getVisibility());

        // Selecting the item again on the recreated activity shows the captions again.
        screen.onOptionsItemSelected(optionsMenu(screen).findItem(R.id.captions));
        assertEquals(View.VISIBLE, page(screen, 1).findViewById(R.id.caption).getVisibility());
    }

    @Test
    public void shareAndSetAsWallpaperFromTheMenusActOnTheCurrentPhoto() throws Exception {
        Gallery118578_Content screen = open(2);
        Menu menu = optionsMenu(screen);
        // Sharing from the options menu starts a chooser for the current photo, blue.jpg at
        // position 2.
        assertTrue(screen.onOptionsItemSelected(menu.findItem(R.id.share)));
        IndexTest.assertShareChooser(shadowOf(screen).getNextStartedActivity(), "blue.jpg");

        // The photo view's context menu offers the same share; its items are found by their title
        // strings.
        Menu contextMenu = IndexTest.contextMenu(page(screen, 2).findViewById(R.id.photo));
        assertTrue(screen.onContextItemSelected(IndexTest.item(contextMenu, R.string.photo_context_menu_share)));
        IndexTest.assertShareChooser(shadowOf(screen).getNextStartedActivity(), "blue.jpg");

        // Without WRITE_EXTERNAL_STORAGE, the wallpaper item requests the permission with request
        // code 2 instead of acting.
        screen.onContextItemSelected(IndexTest.item(contextMenu, R.string.photo_context_menu_wallpaper));
        assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestCode);

        // Once the permission is granted, the options item writes the photo's bytes unchanged to
        // an exported wallpaper.jpg and starts an attach-data chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.onOptionsItemSelected(menu.findItem(R.id.set_as_wallpaper));
        assertArrayEquals(IndexTest.asset("blue.jpg"), Files.readAllBytes(IndexTest.exported("wallpaper.jpg").toPath()));
        IndexTest.assertAttachDataChooser(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void upLeadsFromThePhotoScreenToTheIndexWhichOffersNone() throws Exception {
        Gallery118578_Content screen = open(0);
        // The photo screen reports the DetailOverrides_PinnedNoImage style.
        assertEquals(R.style.DetailOverrides_PinnedNoImage, screen.getDetailOverridesResId());
        ActionBar bar = screen.getSupportActionBar();
        // Up is shown and the title is Photos; selecting home starts Gallery118578 and finishes
        // this screen.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals("Photos", bar.getTitle().toString());
        assertTrue(screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertEquals(Gallery118578.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // The launcher's index screen shows no Up, and onOptionsItemSelected returns false for
        // home, leaving the item unhandled.
        Gallery118578 index = (Gallery118578) StartTest.launch();
        assertEquals(0, index.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertFalse(index.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
    }
}
