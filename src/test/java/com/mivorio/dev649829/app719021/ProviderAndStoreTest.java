/*
 * Checks the app's content provider and its store-link logic. The provider test resolves photo
 * URIs under PHOTOS and compares the type, the query columns and both stream kinds with the
 * bundled asset bytes. A missing name yields a cursor without SIZE and a FileNotFoundException.
 * The store tests set PlatformHelper.store, register activities for chosen view URIs, call
 * Market200220.runIntent with a context whose sublink string is replaced, and read back which URI
 * was started. Because PlatformHelper.store is static and shared, the After method resets it after
 * every test.
 */
package com.mivorio.dev649829.app719021;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class ProviderAndStoreTest {
    /**
     * Base content URI of the photo folder; a file name is appended to form each photo's URI.
     */
    private static final String PHOTOS = "content://com.mivorio.dev649829.app719021.provider.FileAssetProvider/Gallery118578/gallery_719021_649829_118578/";
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void buildForGooglePlay() {
        // The field is static, so without this reset one test's store setting would leak into the
        // next; null is the setting the default-store test runs with.
        PlatformHelper.store = null;
    }

    @Test
    public void applicationIsReachableOnceCreated() {
        // The Application that Robolectric created is the same object
        // MivorioApplication.getInstance returns.
        assertSame(app, MivorioApplication.getInstance());
    }

    @Test
    public void providerServesThePhotosAndRefusesAMissingOne() throws Exception {
        ContentResolver resolver = app.getContentResolver();
        for (String name : new String[]{"red.jpg", "blue.jpg"}) {
            Uri uri = Uri.parse(PHOTOS + name);
            assertEquals("image/jpeg", resolver.getType(uri));
            // The query cursor carries the display name, the size in bytes, the mime type, and an
            // _data column holding just the file name.
            try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
                cursor.moveToFirst();
                assertEquals(name, cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
                assertEquals(IndexTest.asset(name).length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
                assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
                assertEquals(name, cursor.getString(cursor.getColumnIndex("_data")));
            }
            assertArrayEquals(IndexTest.asset(name), IndexTest.read(resolver.openInputStream(uri)));
            assertArrayEquals(IndexTest.asset(name), IndexTest.read(resolver.openTypedAssetFileDescriptor(uri, "image/*", null).createInputStream()));
        }

        Uri missing = Uri.parse(PHOTOS + "missing.jpg");
        try (Cursor cursor = resolver.query(missing, null, null, null, null)) {
            // For a missing file the cursor lacks the SIZE column, so getColumnIndex gives -1.
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
        }
        try {
            resolver.openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            // The exception message is the unable_to_open_file string formatted with the URI.
            assertEquals(app.getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
    }

    /** A context whose R.string.Market200220_sublink is the given one. */
    private Context withSublink(final String sublink) {
        // Only Market200220_sublink is overridden; any other id goes to real resources built from
        // the app's assets, metrics and configuration.
        final Resources resources = new Resources(app.getAssets(), app.getResources().getDisplayMetrics(), app.getResources().getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.Market200220_sublink ? sublink : super.getString(id);
            }
        };
        // getApplicationContext returns the wrapper itself, so code that switches to the
        // application context still sees the overridden string.
        return new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public Resources getResources() {
                return resources;
            }
        };
    }

    /** The address that runIntent opens, with only the given addresses taken by an activity. */
    private String opened(String sublink, String... handled) {
        // With activity checking on, an intent is started only if a registered activity resolves
        // it, so the returned URI is one of those passed in; null means nothing was started.
        shadowOf(app).checkActivities(true);
        for (String uri : handled) {
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), new ResolveInfo());
        }
        new Market200220().runIntent(withSublink(sublink));
        Intent started = shadowOf(app).getNextStartedActivity();
        return started == null ? null : started.getDataString();
    }

    @Test
    public void storeLinkOpensGooglePlayOrItsWebPage() {
        assertEquals("market://details?id=p", opened("details?id=p", "market://details?id=p"));
        assertEquals("http://play.google.com/store/apps/developer?id=d",
                opened("developer?id=d", "http://play.google.com/store/apps/developer?id=d"));
        assertEquals("https://play.google.com/store/apps/dev?id=1", opened("dev?id=1", "https://play.google.com/store/apps/dev?id=1"));
        shadowOf(app).checkActivities(false);
        new Market200220().runIntent(app);
        assertEquals("market://" + app.getString(R.string.Market200220_sublink), shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void storeLinkOpensAmazonInItsOwnFormOrTellsItCant() {
        PlatformHelper.store = PlatformHelper.AMAZON;
        assertEquals("amzn://apps/android?p=p", opened("details?id=p", "amzn://apps/android?p=p"));
        assertEquals("http://www.amazon.com/gp/mas/dl/android?s=d%20e",
                opened("developer?id=d e", "http://www.amazon.com/gp/mas/dl/android?s=d%20e"));
        assertNull(opened("collection/x"));
        assertEquals(app.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storeLinkOpensTheAlternativeStoreForAppsOnly() {
        PlatformHelper.store = PlatformHelper.ALTERNATIVE;
        assertEquals("market://details?id=p", opened("details?id=p", "market://details?id=p"));
        assertNull(opened("developer?id=d"));
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
