package com.mivorio.dev649829.app719021;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class IndexTest {
    private Activity index;
    private RecyclerView grid;

    @Before
    public void start() throws Exception {
        index = StartTest.launch();
        grid = index.findViewById(R.id.recycler);
    }

    /** The long-press menu of the cell at position, as the view builds it. */
    static Menu contextMenu(View view) {
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        return menu;
    }

    static MenuItem item(Menu menu, int titleResId) {
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(RuntimeEnvironment.getApplication().getString(titleResId))) {
                return menu.getItem(i);
            }
        }
        return null;
    }

    private MenuItem longPress(int position, int titleResId) {
        return item(contextMenu(grid.findViewHolderForAdapterPosition(position).itemView), titleResId);
    }

    static byte[] asset(String name) throws Exception {
        return read(RuntimeEnvironment.getApplication().getAssets().open("Gallery118578/gallery_719021_649829_118578/" + name));
    }

    static byte[] read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            byte[] bytes = new byte[stream.available()];
            assertEquals(bytes.length, stream.read(bytes));
            return bytes;
        }
    }

    static File exported(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Scorpion Wallpaper/" + name);
    }

    /** The ATTACH_DATA chooser that starts after a granted Set as wallpaper, checked. */
    static void assertAttachDataChooser(Intent started) {
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        Intent attach = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        assertNotNull(attach.getData());
    }

    static void assertShareChooser(Intent started, String file) {
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        Intent send = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.parse("content://com.mivorio.dev649829.app719021.provider.FileAssetProvider/Gallery118578/gallery_719021_649829_118578/" + file),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void gridHasACellForEachPhotoInColumnsFromTheScreenWidth() {
        assertEquals(3, grid.getAdapter().getItemCount());
        int width = index.getWindowManager().getDefaultDisplay().getWidth();
        int height = index.getWindowManager().getDefaultDisplay().getHeight();
        int columns = (int) Math.ceil(width / (double) Math.min(width / 3, height / 3));
        assertEquals(columns, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(1, grid.getItemDecorationCount());
    }

    @Test
    public void aLateThumbnailIsNotSetOnAViewBoundToAnotherPath() {
        android.widget.ImageView view = new android.widget.ImageView(index);
        view.setTag("other.jpg");
        new BitmapLoadTask(view, "red.jpg").onBitmapLoaded(new android.graphics.drawable.BitmapDrawable());
        assertNull(view.getDrawable());
    }

    @Test
    public void tapOpensThePhotoScreenAtThatPosition() {
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery118578_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("index_position", -1));
    }

    @Test
    public void shareStartsAChooserWithTheProviderUri() {
        assertTrue(index.onContextItemSelected(longPress(0, R.string.photo_context_menu_share)));
        assertShareChooser(shadowOf(index).getNextStartedActivity(), "red.jpg");
    }

    @Test
    public void setAsWallpaperWithoutPermissionAsksForItAfterTheRationale() {
        shadowOf(index.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        index.onContextItemSelected(longPress(0, R.string.photo_context_menu_wallpaper));
        assertNull(shadowOf(index).getLastRequestedPermission());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);

        // Denied: nothing is exported.
        index.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        assertFalse(exported("wallpaper.jpg").exists());
    }

    @Test
    public void setAsWallpaperOnceGrantedExportsThePhotoAndStartsSetAs() throws Exception {
        index.onContextItemSelected(longPress(1, R.string.photo_context_menu_wallpaper));
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        index.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});

        assertArrayEquals(asset("green.jpg"), Files.readAllBytes(exported("wallpaper.jpg").toPath()));
        assertAttachDataChooser(shadowOf(index).getNextStartedActivity());

        // The next export takes the next free name.
        index.onContextItemSelected(longPress(2, R.string.photo_context_menu_wallpaper));
        assertArrayEquals(asset("blue.jpg"), Files.readAllBytes(exported("wallpaper1.jpg").toPath()));
    }

    @Test
    public void withoutSetAsTheWallpaperChooserOrWallpaperManagerSetsIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        index.onContextItemSelected(longPress(0, R.string.photo_context_menu_wallpaper));
        assertNotNull(shadowOf(WallpaperManager.getInstance(index)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // The change it causes is told once.
        index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        index.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(index.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());

        // With a wallpaper chooser on the device, that is started instead.
        shadowOf(index.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), new android.content.pm.ResolveInfo());
        index.onContextItemSelected(longPress(0, R.string.photo_context_menu_wallpaper));
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(index).getNextStartedActivity().getAction());
    }

    @Test
    public void aDeviceThatCantSetWallpapersOffersOnlyShare() throws Exception {
        shadowOf(WallpaperManager.getInstance(index)).setIsWallpaperSupported(false);
        index = StartTest.launch();
        grid = index.findViewById(R.id.recycler);
        assertNull(longPress(0, R.string.photo_context_menu_wallpaper));
        assertNotNull(longPress(0, R.string.photo_context_menu_share));
    }
}
