/*
 * Shows a swipeable pager of gallery photos whose file names, titles and captions come from three
 * parallel string-array resources, and lets the user toggle captions, share the current photo or
 * set it as wallpaper. onCreate builds a PhotoPagerAdapter that creates PhotoViewerFragment pages
 * and keeps weak references to them, so a caption toggle (captionsShown, kept across recreation
 * under "CaptionState") can reach pages already on screen. Setting a wallpaper first checks the
 * storage permission. It then either exports the asset and hands a media-store Uri to an
 * ATTACH_DATA chooser, or streams the asset straight into WallpaperManager.
 */
package com.mivorio.dev649829.app719021;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery118578_Content extends MivorioActivity
        implements ViewPager.OnPageChangeListener {

    /**
     * Set to 2 before every wallpaper permission request; onRequestPermissionsResult matches the
     * literal 2, so the two values must stay equal.
     */
    private int permissionRequestCode;
    /**
     * When true, onCreate opens the pager at the "index_position" extra of the launching intent
     * instead of the first page.
     */
    private boolean scrollToStartIndex = true;
    /** shows a "set as wallpaper" option in the short press context menu if true */
   private boolean wallpaperEnabled  = !PlatformHelper.isWallpaperDisabled();
   /** shows a "share" option in the short press context menu if true */
   private boolean shareEnabled = true;
    /** enables captions in detail page; can be disabled for photo only galleries */
    private boolean captionsEnabledByDefault = true;
    /**
     * Current caption visibility for every page: toggled by the captions menu item, handed to new
     * fragments in getItem and restored from saved state.
     */
    private boolean captionsShown = captionsEnabledByDefault;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Set just before WallpaperManager.setStream and cleared by the receiver once it has shown its
     * toast, or on IOException, so wallpaper changes made elsewhere show no toast.
     */
    private boolean wallpaperPending = false;

    /**
     * Null until onCreate creates it; getItem passes it to each new fragment, so the adapter must
     * not build pages before onCreate sets it.
     */
    private ImageLoader imageLoader = null;

    /**
     * Static and shared by all instances; it is only used by isParentReachable.
     */
    private static MivorioActivity.StyleHelper styleHelper =
        new MivorioActivity.StyleHelper();

    int currentIndex = -1;
    PhotoViewPager viewPager;
    PhotoPagerAdapter pagerAdapter;


    private Uri exportPhoto(int index, boolean wallpaper) {
        String assetPath = getPhotoAssetPath(index);
        // getPhotoAssetPath returns "" for an index out of range or an empty array entry.
        if (assetPath == "") {
            return null;
        }

        Uri assetUri = Uri.parse(assetPath);
        if (assetUri == null) {
            return null;
        }

        // Get filename from asset filename (no path, no Uri encoding).
        String assetFileName = assetUri.getLastPathSegment();

        // Get extension from asset filename (no path, no Uri encoding).
        String extension = WallpaperHelper.extensionOf(assetFileName);
        String fileName;
        // Wallpaper exports use the base name "wallpaper" with the extension WallpaperHelper
        // derives from the asset, or ".jpg" when the asset has no file name; uniqueFilePath may
        // then add a counter, as in "wallpaper1".
        if (wallpaper) {
            // When exporting as wallpaper, use "wallpaper" as the file name and
            // keep the extension of the original file.
            if (assetFileName != null && !"".equals(assetFileName)) {
                extension = WallpaperHelper.extensionOf(assetFileName);
                fileName = "wallpaper";
            }
            else {
                fileName = "wallpaper";
                extension = ".jpg";
            }
        }
        else {
            if (assetFileName != null && !"".equals(assetFileName)) {
                // Keep the original file name.
                fileName = assetFileName;
            }
            else {
                // Fall back to "image.jpg".
                fileName = "image";
                extension = ".jpg";
            }
        }

        String storageDirPath = null;
        File storageDir = null;
        String outFilePath = null;
        File outFile = null;
        // Both branches end with storageDir set: FROYO and later ask for the public pictures
        // directory, while older releases build the same folder by hand under the external storage
        // root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            storageDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES),
                    File.separator + "Scorpion Wallpaper");
            // Mkdirs won't replace an existing folder.
            if (!storageDir.exists()) {
                storageDir.mkdirs();
            }
        }
        else {
            storageDirPath = Environment.getExternalStorageDirectory() +
                    File.separator + "Pictures" + File.separator + "Scorpion" +
                    " Wallpaper";
            storageDir = new File(storageDirPath);
            // Mkdirs won't replace an existing folder.
            if (!storageDir.exists()) {
                storageDir.mkdirs();
            }
        }

        storageDirPath = storageDir.getAbsolutePath();
        if (storageDirPath != null) {
            outFilePath = uniqueFilePath(storageDirPath, fileName, extension);
        }

        Uri outUri = null;
        if (outFilePath != null) {
            outUri = Uri.parse(outFilePath);
            if (outUri != null) {
                outFile = new File(outUri.getPath());
            }
        }
        if (outFile != null) {
            try {
                // openFd only gives a descriptor; copyAssetToFile reads the bytes through its
                // input stream.
                AssetFileDescriptor inFd = getResources().getAssets().openFd(assetPath);
                copyAssetToFile(inFd, outFile);
                // Ask the media scanner to index the new file.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outUri);
                // Sent only after a complete copy; setWallpaper later looks this path up in the
                // media store, and it falls back to inserting the file itself when the scan has
                // not finished.
                sendBroadcast(intent);
            } catch (IOException e) {
                e.printStackTrace();
                // A partial copy is removed, so the caller finds no file to offer.
                outFile.delete();
            }
        }

        return outUri;
    }

    private static String uniqueFilePath(String directoryPath, String fileName, String extension) {
        String path = fileName + extension;
        File dirFile = new File(directoryPath, path);
        int i = 0;
        while (dirFile.exists()) {
            i++;
            path = fileName + i + extension;
            dirFile = new File(directoryPath, path);
        }
        return "file://" + directoryPath + File.separator + path;
    }

    /**
     * Copy an asset to a file - assets come with a "file descriptor" but to actually read them we
     * have to use an "input stream".
     *
     * This will throw an NPE if inFd is null.
     */
    private static void copyAssetToFile(AssetFileDescriptor inFd, File outFile)
            throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            // Copies in 8 KB chunks until read returns -1. The finally block closes both streams
            // whether or not the copy succeeded, and an IOException is rethrown so exportPhoto can
            // delete the partial file.
            byte[] buf = new byte[8192];
            in = new BufferedInputStream(inFd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outFile));
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Sets the wallpaper straight away for the current page when WRITE_EXTERNAL_STORAGE is
     * granted. Otherwise it requests the permission, after a rationale dialog when the platform
     * asks for one, and the work resumes in onRequestPermissionsResult.
     */
    private void checkPermissionThenSetWallpaper() {

        permissionRequestCode = 2;

        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Permission is not granted
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Show an explanation to the user; the permission is requested again
                // when the user confirms.

                // Callback method
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:

                                ActivityCompat.requestPermissions(Gallery118578_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                                break;

                            // Cancel ends the flow: no request is made and the wallpaper is not
                            // set.
                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                };

                String promptMessage = getString(R.string.file_save_permission_request);
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(Gallery118578_Content.this);
                alertDialog.setMessage(promptMessage).setPositiveButton(android.R.string.ok, dialogClickListener).setNegativeButton(android.R.string.cancel, dialogClickListener).create().show();

            } else {

                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        permissionRequestCode);
            }
        } else {
            // Permission has already been granted
            setWallpaper(viewPager.getCurrentItem());
        }

    }

    /**
     * Handles only request code 2. A granted first result sets the wallpaper for the page that is
     * current when the callback arrives. A denial or empty arrays do nothing, and other codes go
     * to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted
                    setWallpaper(viewPager.getCurrentItem());

                }
                return;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Inner class so it can read and clear the activity's wallpaperPending flag; once cleared,
     * later change broadcasts show no toast.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Called when the wallpaper has been changed; shows a message if this
            // activity set it.
            if (wallpaperPending) {
                Toast.makeText(context,
                        (R.string.wallpaper_set_successfully), Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Indices outside 0..count-1 are ignored, which covers position + 1 from onPageScrolled on the
     * last page. The fragment comes from the adapter's instantiateItem, which also refreshes its
     * weak reference in fragmentRefs.
     */
    private void updateFragment(int index, boolean captionVisible, boolean animated) {
        if (index >= 0 && index < pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, index);
            if (fragment != null) {
                fragment.setCaptionVisible(captionVisible, animated);
            }
        }
    }

    /**
     * The page count is the length of the photo-files array. fragmentRefs lets the options menu
     * reach live pages without keeping them from being collected.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Keyed by page position; entries stay in the map after being cleared, so a lookup can
         * give a reference whose get() is null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return getResources().getStringArray(R.array.Gallery118578_photo_files).length;
        }

        /**
         * Builds the same asset path as getPhotoAssetPath and reads the title and caption at the
         * same position. The titles and captions arrays must therefore be at least as long as the
         * files array, or indexing them throws. Returns null when resources are unavailable.
         */
        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null;

            Resources resources = getResources();
            if (resources != null) {
                String[] photoPaths = resources.getStringArray(R.array.Gallery118578_photo_files);
                String[] photoTitles = resources.getStringArray(R.array.Gallery118578_photo_titles);
                String[] captions = resources.getStringArray(R.array.Gallery118578_photo_captions);

                if (photoPaths != null && photoTitles != null && captions != null) {
                    fragment = PhotoViewerFragment.newInstance(
                            "Gallery118578" + File.separator + "gallery_719021_649829_118578" + File.separator + photoPaths[position],
                            photoTitles[position], captions[position], captionsShown, imageLoader);
                }
            }

            return fragment;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {

            Object object = super.instantiateItem(container, position);

            if (object != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment)object;
                // The old reference for this position is cleared before it is replaced, so no
                // stale page is toggled through it.
                WeakReference<Fragment> existingRef = fragmentRefs.get(position);
                if (existingRef != null) {
                    existingRef.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }

            return object;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {

            super.destroyItem(container, position, object);

            // After the page is destroyed its reference is cleared, and the caption loop in
            // onOptionsItemSelected skips this position.
            WeakReference<Fragment> ref = fragmentRefs.get(position);
            if (ref != null) {
                ref.clear();
            }
        }
    }

    /**
     * During a swipe both the page at position and the next one can be visible, so both get the
     * current caption state, without animation.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        updateFragment(position, captionsShown, false);
        updateFragment(position + 1, captionsShown, false);
    }

    @Override
    public final void onPageSelected(int position) {
        updateFragment(position, captionsShown, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // Nothing to do.
    }

    /**
     * A pager with no current item returns -1; the menu is then passed to the superclass
     * unhandled.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // getCurrentItem can return -1.
        int currentItem = viewPager.getCurrentItem();
        if (currentItem == -1) {
            return super.onContextItemSelected(item);
        }

        // Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share. Every
        // item id there is 0, so the group is the only value that tells them apart.
        switch (item.getGroupId()) {
            case 1:
                // Set as wallpaper.
                if (wallpaperEnabled) {
                    checkPermissionThenSetWallpaper();
            }
                return true;
            case 2:
                // Not used.
                return true;
            case 3:
                // Share
                if (shareEnabled) {
                    Intent intent = createShareIntent(currentItem);
                    if (intent != null) {
                        startActivity(intent);
                }
            }
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    private Intent createShareIntent(int currentItem) {

        Intent shareIntent = null;

        // Share option chosen.
        if (shareEnabled) {
            // The asset is shared through the FileAssetProvider content provider.
            shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");

            String assetPath = getPhotoAssetPath(currentItem);
            if (!"".equals(assetPath)) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(
                        "content://com.mivorio.dev649829.app719021.provider.FileAssetProvider/" + assetPath));
            } else {
                shareIntent = null;
            }

        }
        if (shareIntent != null)
            shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));

        return shareIntent;
    }

    /**
     * Returns "Gallery118578/gallery_719021_649829_118578/<entry>" for a valid index with a
     * non-empty entry, and "" otherwise, including for -1. Callers treat "" as no photo.
     */
    private String getPhotoAssetPath(int index) {
        String assetPath = "";

        String[] photoPaths = getResources().getStringArray(R.array.Gallery118578_photo_files);
        if (index >= 0 && index < photoPaths.length && !"".equals(photoPaths[index])) {
            assetPath = "Gallery118578" + File.separator +  "gallery_719021_649829_118578"
                    + File.separator + photoPaths[index];
        }

        return assetPath;
    }

    private void setWallpaper(final int index) {
        // Cases: with wallpaper disabled this branch is entered but its inner check does nothing.
        // On GINGERBREAD or later, or when WallpaperHelper prefers export, the export-and-chooser
        // path runs. Only older releases without that preference reach the direct WallpaperManager
        // branch below.
        if (!wallpaperEnabled || Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
                || WallpaperHelper.isExportPreferred()) {
            if (wallpaperEnabled) {
                String assetPath = getPhotoAssetPath(index);
                if (assetPath != "") {
                    // Export photo to the pictures folder
                    Uri uri = exportPhoto(index, wallpaperEnabled);

                    // Find a content Uri for the exported file.
                    File photoFile = new File(uri.getPath());
                    String imagePath = photoFile.getAbsolutePath();
                    // Looks up the media-store row whose DATA column equals the exported file's
                    // absolute path, to get a content Uri that other apps can open.
                    Cursor cursor = getContentResolver().query(
                            Images.Media.EXTERNAL_CONTENT_URI, new String[] {
                                    Images.ImageColumns._ID }, Images.ImageColumns.DATA + "=? ",
                            new String[] { imagePath }, null);

                    // Three outcomes: a matching row gives EXTERNAL_CONTENT_URI/<id>; no row while
                    // the file exists inserts it through WallpaperHelper.addToMediaStore; no file
                    // means the uri is null and nothing is launched.
                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor
                                .getColumnIndex(Images.ImageColumns._ID));
                        uri = Uri.withAppendedPath(Images.Media.EXTERNAL_CONTENT_URI, String
                                .valueOf(id));
                    }
                    else if (photoFile.exists()) {
                        uri = WallpaperHelper.addToMediaStore(getContentResolver(), photoFile);
                    }
                    else {
                        uri = null;
                    }
                    if (cursor != null) {
                        cursor.close();
                    }

                    if (uri != null) {
                        // ATTACH_DATA with an image type lets the user pick an app to use the
                        // image, for example as wallpaper. The chooser is started in a new task.
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(uri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        Intent chooser = Intent.createChooser(intent,
                                getString(R.string.set_as_chooser_title));
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try {
                            startActivity(chooser);
                        } catch (ActivityNotFoundException ex) {
                            // Launching the chooser failed; fall back to another way of
                            // setting the wallpaper.
                            if (WallpaperHelper.hasWallpaperChooser()) {
                                WallpaperHelper.showWallpaperChooser(this);
                            } else {
                                // Last resort when no wallpaper chooser exists: the asset is
                                // streamed into WallpaperManager as in the direct branch below,
                                // and a NullPointerException from this attempt is ignored.
                                try {
                                    if (assetPath != "") {

                                        try (InputStream assetStream = getResources().getAssets().open(assetPath)) {
                                            // The flag is set before setStream so the
                                            // WALLPAPER_CHANGED broadcast that follows finds it
                                            // true and the receiver shows the success toast.
                                            wallpaperPending = true;
                                            WallpaperManager manager = WallpaperManager.getInstance(this);
                                            manager.setStream(assetStream);
                                        } catch (IOException ioe) {
                                            // Reset this flag in case we didn't get the callback
                                            wallpaperPending = false;
                                            Toast.makeText(this,
                                                    (R.string.failed_to_set_wallpaper), Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException npe) {
                                    // Ignored.
                                }
                            }
                        }
                    }
                }
            }
        }
        else {
            String assetPath = getPhotoAssetPath(index);
            if (assetPath != "") {


                // try-with-resources closes the asset stream after setStream, whether it succeeds
                // or throws.
                try (InputStream assetStream = getResources().getAssets().open(assetPath)) {
                    wallpaperPending = true;
                    WallpaperManager manager = WallpaperManager.getInstance(this);
                    manager.setStream(assetStream);
                } catch (IOException ioe) {
                    // Reset this flag in case we didn't get the callback
                    wallpaperPending = false;
                    Toast.makeText(this,
                            (R.string.failed_to_set_wallpaper), Toast.LENGTH_LONG).show();
                }
            }

        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Swaps each unpinned detail style for its pinned counterpart; any other style id is returned
     * unchanged.
     */
    @Override
    protected int getDetailOverridesResId() {
        int resId = super.getDetailOverridesResId();

        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
            resId = R.style.DetailOverrides_PinnedNoImage;
        }

        return resId;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        // The parent screen counts as reachable only when the "material" style applies to this
        // activity.
        return styleHelper.hasStyle(this, "material");
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery118578_activity_title);
    }

    /**
     * Items are added only for the features that are enabled, so onContextItemSelected never sees
     * a disabled feature's group from this menu.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperEnabled)
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);

        if (shareEnabled)
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
    }

    /**
     * The captions item flips captionsShown, animates the current page and updates other live
     * pages without animation. Share and wallpaper reuse the same helpers as the context menu.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.captions:
                captionsShown = !captionsShown;

                int currentItem = viewPager.getCurrentItem();
                updateFragment(currentItem, captionsShown, true);

                // Toggle captions for all other loaded fragments too.
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
                    PhotoViewerFragment fragment = (PhotoViewerFragment)(ref != null ? ref.get() : null);
                    if (i != currentItem && fragment != null) {
                        fragment.setCaptionVisible(captionsShown, false);
                    }
                }

                return true;

            case R.id.share:
                startActivity(createShareIntent(viewPager.getCurrentItem()));
                return true;

            case R.id.set_as_wallpaper:
                checkPermissionThenSetWallpaper();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The inflated menu loses the captions item when captions are off by default and the wallpaper
     * item when wallpaper is disabled. Share is added in code with R.id.share so
     * onOptionsItemSelected handles it, and it always shows as an action.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        // Remove unneeded menu items.
        if (menu != null) {
            if (!captionsEnabledByDefault) {
                menu.removeItem(R.id.captions);
            }

            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        // Add the share action.
        if (shareEnabled) {
            MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Pairs with the registerReceiver call in onCreate so the receiver does not outlive the
     * activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(wallpaperReceiver);
    }

    /**
     * A saved bundle without the key falls back to true; this reads the same "CaptionState" key
     * that onCreate reads and onSaveInstanceState writes.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Stores the caption state so recreation keeps the user's toggle instead of the default.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            outState.putBoolean("CaptionState", captionsShown);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * captionsShown and imageLoader are set before the adapter is attached, because getItem hands
     * both to each new fragment. The 16 dp page margin is converted to pixels, for example 32 px
     * at density 2.0. A missing or -1 "index_position" extra keeps the first page, and any other
     * value jumps there without animation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(R.string.Gallery118578_activity_title);

        if (savedInstanceState != null) {
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }
        else {
            captionsShown = captionsEnabledByDefault;
        }

        imageLoader = ImageLoader.create(this);

        IntentFilter intentFilter = new IntentFilter(
                Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, intentFilter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        viewPager = (PhotoViewPager) findViewById(R.id.pager);
        viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        if (scrollToStartIndex) {
            int scrollPos = -1;
            Bundle b = getIntent().getExtras();
            if(b != null)
                scrollPos = b.getInt("index_position", -1);
            if (scrollPos != -1)
                viewPager.setCurrentItem(scrollPos, false);
        }
        LinearLayout adContainer = (LinearLayout)this.findViewById(R.id.contentAdLayout);
        // The banner is placed in contentAdLayout with the CONTENT placement.
        AdManager.showBanner(Gallery118578_Content.this, adContainer, AdSettings.Placement.CONTENT);
    }
}
