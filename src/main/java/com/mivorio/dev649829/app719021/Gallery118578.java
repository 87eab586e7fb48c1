/*
 * Shows the bundled gallery photos as a grid of square thumbnails and lets the user open a photo,
 * set one as wallpaper or share it. Each adapter position picks an entry from two string arrays:
 * one names the thumbnail image and the other names the asset used for export and sharing. A long
 * press builds a context menu whose item id is the position. Choosing wallpaper first makes sure
 * storage write permission is granted, using request code 2 and pendingItemId to carry the
 * position across the asynchronous request. It then copies the asset into the public Pictures
 * folder, finds or inserts its MediaStore entry, and hands it to an ATTACH_DATA chooser, falling
 * back to WallpaperManager. A receiver registered for the whole activity lifetime shows a toast
 * once a wallpaper set by this class takes effect.
 */
package com.mivorio.dev649829.app719021;

import android.Manifest;
import android.annotation.TargetApi;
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery118578 extends MivorioActivity {
    /**
     * One StyleHelper is shared by all instances; isParentReachable reads it to decide if the
     * parent screen can be reached.
     */
    private static MivorioActivity.StyleHelper styleHelper = new MivorioActivity.StyleHelper();

    /**
     * -1 means not yet resolved; onCreate asks GalleryIdHelper only when no other value was
     * assigned first.
     */
    int galleryId = -1;
    private int selectedIndex = -1;
    /**
     * Evaluated once when the activity object is built; it decides both whether the wallpaper menu
     * item is added and whether setAsWallpaper does anything.
     */
    private boolean wallpaperEnabled = ! PlatformHelper.isWallpaperDisabled();
    /**
     * Stays true in this class, so the share item is always offered and every thumbnail gets a
     * context menu.
     */
    private boolean shareEnabled = true;

    // Keep track of wallpaper-setting with a BroadcastReceiver
    private boolean wallpaperPending = false;
    /**
     * The same final instance is registered in onCreate and unregistered in onDestroy, and
     * unregisterReceiver needs that same object.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only wallpapers set through WallpaperManager.setStream in this class raise the flag,
            // so changes made by other apps or through the ATTACH_DATA chooser show no toast.
            if(wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                // Clearing the flag limits it to one toast for each wallpaper set.
                wallpaperPending = false;
            }
        }
    }

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Both values are computed in onCreate before the adapter exists, and each ThumbnailHolder
     * sizes its ImageView from thumbnailSize.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;

    // Layout options
    private int layoutMode = 1;	// 0 = List, 1 = Grid

    Gallery118578.PhotoAdapter adapter;

    @Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery118578_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    // Copy an asset into the public Pictures folder and return the new file's URI
    private Uri exportPhoto(int position, boolean useAsWallpaper) {
        // getAssetPath returns an empty string when the array entry is empty, and then no export
        // happens and null is returned.
        String assetPath = getAssetPath(position);
        if(assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            if(assetUri != null) {
                // The last path segment is the asset's file name, for example "sunset.png" from
                // ".../gallery_.../sunset.png", and it supplies the name and extension of the
                // copy.
                String lastSegment = assetUri.getLastPathSegment();
                String extension = WallpaperHelper.extensionOf(lastSegment);
                String name = lastSegment;
                String targetDirectory;
                String targetPath;
                File targetFile;
                Uri targetUri;

                // A wallpaper copy is always given the base name "wallpaper", so repeated exports
                // become wallpaper, wallpaper1, wallpaper2 and so on through uniqueFilePath.
                // ".jpg" is used when the asset has no file name.
                if(useAsWallpaper) {
                    if(lastSegment != null && ! ("").equals(lastSegment)) {
                        name = "wallpaper";
                        extension = WallpaperHelper.extensionOf(lastSegment);
                    } else {
                        name = "wallpaper";
                        extension = ".jpg";
                    }
                } else {
                    // An ordinary export keeps the asset's file name and only falls back to
                    // "image" with ".jpg" when that name is missing.
                    if(lastSegment == null || ("").equals(lastSegment)) {
                        name = "image";
                        extension = ".jpg";
                    }
                }

                File directory;
                // From Froyo onward the public Pictures directory comes from the platform API;
                // older releases build the same path by hand under the external storage root.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Scorpion Wallpaper");
                } else {
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Scorpion Wallpaper");
                }

                // mkdirs also creates any missing parent folders; its result is not checked, so a
                // failure only shows later as a failed copy.
                if(! directory.exists()) {
                    directory.mkdirs();
                }
                targetDirectory = directory.getAbsolutePath();

                targetPath = targetDirectory != null ? uniqueFilePath(targetDirectory, name, extension) : null;
                targetUri = targetPath != null ? Uri.parse(targetPath) : null;
                targetFile = targetUri != null ? new File(targetUri.getPath()) : null;

                if(targetFile != null) {
                    AssetFileDescriptor afd = null;
                    try {
                        // AssetManager.openFd throws an IOException for assets stored compressed
                        // in the package, and that failure lands in the catch below like any copy
                        // error.
                        afd = getResources().getAssets().openFd(assetPath);
                        copyAsset(afd, targetFile);
                        // The scan request is asynchronous, so the file may not yet be in
                        // MediaStore when setAsWallpaper queries for it right after this returns.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy is removed, so callers find no file to offer.
                        targetFile.delete();
                    }
                }
                // The URI is returned even after a failed copy. The file is then gone, which
                // setAsWallpaper detects through wallpaperFile.exists().
                return(targetUri);
            }
        }
        // Reached when the asset path is empty or cannot be parsed.
        return(null);
    }

    private String getAssetPath(int position) {
        int imageFileListResId = R.array.Gallery118578_photo_files;
        String assetPath = "";

        // The position must be within the photo_files array or indexing throws. The same position
        // also indexes photo_index_files in PhotoAdapter, so both arrays must list the photos in
        // the same order.
        String[] photoFiles = getResources().getStringArray(imageFileListResId);
        // An entry such as "p1.jpg" becomes "Gallery118578/gallery_719021_649829_118578/p1.jpg", a
        // path relative to the assets root. An empty entry stays empty.
        assetPath = ! "".equals(photoFiles[position])
                ? "Gallery118578/gallery_719021_649829_118578/" + photoFiles[position]
                :  "";
        return(assetPath);
    }

    // Returns a file:// path in dirPath that does not collide with an existing file
    private static String uniqueFilePath(String dirPath, String fileName, String extension) {
        String newName = fileName+extension;
        File file = new File(dirPath, newName);
        int i=0;
        while (file.exists()) {
            i++;
            newName = fileName+i+extension;
            file = new File(dirPath, newName);
        }
        return "file://"+dirPath+File.separator+newName;
    }

    /**
     * Copies in 8 KB chunks and rethrows any IOException, so exportPhoto can delete the partial
     * target file.
     */
    private static void copyAsset(AssetFileDescriptor afd, File targetFile) throws IOException{
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(afd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(targetFile));
            int read;
            // read returns -1 at end of stream, and only the bytes actually read are written
            // because the last chunk is usually shorter than the buffer.
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }

        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally{
            // Both streams are closed in the finally block whether the copy succeeded or not; an
            // IOException from close is rethrown just as a copy error is.
            try {
                if(inputStream != null){
                    inputStream.close();
                }
                if(outputStream != null){
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register a broadcast receiver to tell the user when wallpapers are set
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registration happens before any wallpaper can be set from this screen, so the change
        // broadcast is never missed while the activity lives.
        registerReceiver(wallpaperReceiver, filter);

        if(galleryId == -1) {
            galleryId = GalleryIdHelper.getGalleryId(this);
        }
        setToolbarTitle(R.string.Gallery118578_activity_title);
        // When the layout has no recycler view, the grid setup is skipped but the banner below is
        // still shown.
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if(recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Example on a 1000x1920 display: min(333, 640) gives 333, and 1000/333 gives 3
            // columns. Because 3 is less than 3.003 the count rises to 4, and thumbnailSize
            // becomes 1000/4 = 250. On 1080x1920 the result is 3 columns of 360.
            thumbnailSize = Math.min(display.getWidth()/3, display.getHeight()/3);
            columnCount = display.getWidth()/thumbnailSize;
            // Rounding the column count up and then dividing the width again makes the columns
            // fill the screen width exactly, with no leftover strip.
            if(columnCount < ((double)display.getWidth())/thumbnailSize) {
                columnCount = columnCount + 1;
            }
            thumbnailSize = display.getWidth()/columnCount;

            // Use fixed layout size if we know the RecyclerView can't change size
            recyclerView.setHasFixedSize(true);

            // Select the appropriate layout manager
            switch(layoutMode) {
                // layoutMode is fixed at 1 in this class, so the grid branch is the one taken; the
                // other branches give a single-column list.
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            // The adapter is created only after thumbnailSize is final, because holders read it
            // when they are made.
            adapter = new Gallery118578.PhotoAdapter(this);
            // The thumbnail spacing decoration is only added in grid mode.
            if(layoutMode == 1) {
                recyclerView.addItemDecoration(new ThumbnailItemDecoration(this));
            }
            recyclerView.setAdapter(adapter);
        }
        AdManager.showBanner(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Unregister the receiver for wallpaper changes
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return(super.onOptionsItemSelected(item));
    }

    @Override
    protected boolean isParentReachable() {
        // The parent screen counts as reachable only when the "material" style is active.
        return styleHelper.hasStyle(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * onContextItemSelected sets this to 2, and it is used as the permission request code that the
     * case 2 in onRequestPermissionsResult matches. pendingItemId keeps the chosen position until
     * the permission result comes back.
     */
    int setAsWallpaperRequestCode;
    private int pendingItemId;

    /**
     * Set an image from the index as the wallpaper
     */
    private void setAsWallpaper(int targetId) {
        // This repeats the menu's check, so the permission-result path also respects the flag.
        if(! wallpaperEnabled) {
            return;
        }

        // Before Gingerbread, and when WallpaperHelper does not prefer exporting, the asset stream
        // goes straight to WallpaperManager with no file copy.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && ! WallpaperHelper.isExportPreferred()) {
            // No support for the Set As... context menu, so do the old method
            if(wallpaperEnabled) {
                String assetPath = getAssetPath(targetId);
                if(assetPath != "") {
                    try (InputStream inputStream = getResources().getAssets().open(assetPath)) {
                        // The flag is raised before setStream so that the change broadcast finds
                        // it set; a failure clears it and shows an error toast instead.
                        wallpaperPending = true;
                        WallpaperManager.getInstance(this).setStream(inputStream);
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
            return;
        }

        if(wallpaperEnabled) {
            String assetPath = getAssetPath(targetId);
            if(assetPath != "") {
                // wallpaperEnabled is true here, so the copy always gets the "wallpaper" naming.
                Uri exportedUri = exportPhoto(targetId, wallpaperEnabled);
                File wallpaperFile = new File(exportedUri.getPath());
                String wallPath = wallpaperFile.getAbsolutePath();
                Uri wallpaperUri = null;

                // Find the filesystem path in the MediaStore, needed by ATTACH_DATA for file paths
                Cursor cursor = getContentResolver().query( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] {wallPath}, null);
                // MediaStore is searched for a row whose DATA column equals the file's absolute
                // path. An _ID of 42 gives the content URI .../images/media/42, which the chooser
                // intent uses.
                if (cursor != null && cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    wallpaperUri= Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
                } else if(wallpaperFile.exists()) {
                    // If the file isn't in the MediaStore, then add it
                    // The media scan started in exportPhoto may not have finished yet, so the file
                    // is added by hand when the lookup finds nothing.
                    wallpaperUri = WallpaperHelper.addToMediaStore(getContentResolver(), wallpaperFile);
                }
                // The cursor is closed on every branch, including when it had no rows.
                if (cursor != null) {
                    cursor.close();
                }

                // With no MediaStore URI, because the lookup failed and the file no longer exists,
                // nothing further happens and the user gets no message.
                if(wallpaperUri != null) {
                    // ATTACH_DATA with an image type lets the user pick which app uses the image.
                    // The "mimeType" extra repeats the type for receivers that read it from
                    // extras.
                    Intent chooserIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    chooserIntent.setDataAndType(wallpaperUri, "image/*");
                    chooserIntent.putExtra("mimeType", "image/*");
                    Intent theIntent = Intent.createChooser(chooserIntent, getString(R.string.set_as_chooser_title));
                    // The new-task flag is added to the chooser before starting it.
                    theIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(theIntent);
                    } catch (ActivityNotFoundException ex) {
                        // If no activity can take the chooser, the system wallpaper chooser is
                        // tried next, and only then the direct WallpaperManager stream.
                        if (WallpaperHelper.hasWallpaperChooser()) {
                            WallpaperHelper.showWallpaperChooser(this);
                        } else {

                            try {
                                // Fall back to the old method, which just uses the standard wallpaper manager
                                if(assetPath != "") {
                                    try (InputStream inputStream = getResources().getAssets().open(assetPath)) {
                                        // Same flag handling as the pre-Gingerbread branch, so the
                                        // receiver can confirm success with a toast.
                                        wallpaperPending = true;
                                        WallpaperManager.getInstance(this).setStream(inputStream);
                                    } catch (IOException e) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException ex2) {
                                // Exit gracefully
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result = true;
        // The item id is the adapter position set in onCreateContextMenu; -1 (no position) is
        // handed to the superclass.
        int targetId = item.getItemId();
        if(targetId != -1) {
            // Group 1 is the wallpaper item and group 3 the share item, matching the ids used in
            // onCreateContextMenu. No menu item in this class uses group 2, so that case does
            // nothing.
            final int wallpaperGroupId = 1, wallpaperItemId = 2;
            switch(item.getGroupId()) {
                case wallpaperGroupId:
                    if(wallpaperEnabled) {
                        setAsWallpaperRequestCode = wallpaperItemId;
                        pendingItemId = targetId;
                        // Exporting writes to public external storage, so the permission has to be
                        // granted first. When it is requested, the flow continues in
                        // onRequestPermissionsResult with pendingItemId.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED) {

                            // Should we show an explanation
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                // Show an explanation to the user *asynchronously*
                                String message = getString(R.string.file_save_permission_request);
                                // OK starts the permission request; Cancel leaves the wallpaper
                                // unset with no further message.
                                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                    @TargetApi(Build.VERSION_CODES.M)
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery118578.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        setAsWallpaperRequestCode);
                                                break;

                                            case DialogInterface.BUTTON_NEGATIVE:

                                                break;
                                        }
                                    }
                                };

                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage(message)
                                        .setPositiveButton(android.R.string.ok, dialogClickListener)
                                        .setNegativeButton(android.R.string.cancel, dialogClickListener)
                                        .create()
                                        .show();

                            } else {
                                // Request the permission
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        setAsWallpaperRequestCode);
                            }
                        } else {
                            // Skip straight to setting a wallpaper
                            setAsWallpaper(pendingItemId);
                        }
                    }

                    result = true;
                    break;
                case wallpaperItemId:
                    break;
                case 3:
                    result = true;
                    if(shareEnabled) {
                        Intent shareIntent = null;
                        if(shareEnabled) {
                            shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            // Sharing takes its asset from the same photo_files array as the
                            // wallpaper export, indexed by the menu item's position.
                            String assetPath = getAssetPath(targetId);
                            if(assetPath != "") {
                                // The stream is a content URI that appends the asset path to the
                                // app's FileAssetProvider authority, so nothing is copied for
                                // sharing. The type is always sent as image/jpeg.
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev649829.app719021.provider.FileAssetProvider/" + assetPath));
                                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            } else {
                                // An empty asset path cancels the share, and no chooser opens.
                                shareIntent = null;
                            }
                        }
                        if(shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    break;
                default:
                    result = super.onContextItemSelected(item);
                    break;
            }
        } else {
            result = super.onContextItemSelected(item);
        }

        return result;
    }

    /**
     * The adapter is an inner class, so holders read the activity's thumbnailSize,
     * wallpaperEnabled and shareEnabled directly.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {

        public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            public ThumbnailHolder(View thumbnailView) {
                super(thumbnailView);
                thumbnailView.setOnClickListener(this);
                // A context menu is attached only when at least one of its two actions is enabled.
                if(wallpaperEnabled || shareEnabled) {
                    thumbnailView.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView) thumbnailView.findViewById(R.id.thumbnail);
                if(thumbnail != null) {
                    // Set an explicit thumbnail ImageView size here so that
                    // we don't load full images or excessively-large thumbnails
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            public void onClick(View view) {
                // getAdapterPosition can be -1 when the holder is no longer bound, and that value
                // is passed on unchanged as index_position.
                int position = getAdapterPosition();
                Class<?> contentClass;
                try {
                    // The detail screen is looked up by class name at run time; if the class is
                    // absent, the tap is ignored.
                    contentClass = Class.forName("com.mivorio.dev649829.app719021.Gallery118578_Content");
                    Intent intent = new Intent(Gallery118578.this, contentClass);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", position);
                    ActivityLauncher.launch(Gallery118578.this, intent);
                } catch(ClassNotFoundException ex) {
                    // Do nothing in this case
                }
            }

            // Context Menu creation
            public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                // These group ids must match the cases in onContextItemSelected. The item id
                // carries the position so that the handler knows which photo was pressed.
                int wallpaperGroupId = 1, shareGroupId = 3;
                int menuIdEntry = getAdapterPosition();

                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);

                if(wallpaperEnabled) {
                    contextMenu.add(wallpaperGroupId, menuIdEntry, 0, R.string.photo_context_menu_wallpaper);
                }
                if(shareEnabled) {
                    contextMenu.add(shareGroupId, menuIdEntry, 0, R.string.photo_context_menu_share);
                }
            }
        }

        private final LayoutInflater inflater;
        private ImageLoader imageLoader = null;
        private Context context;
        int photoIndexResId = R.array.Gallery118578_photo_index_files;
        Resources resources = getResources();
        /**
         * This thumbnail list sets the item count and the images shown. Export and share use
         * photo_files instead, at the same positions.
         */
        String[] photoFiles = resources.getStringArray(photoIndexResId);

        public PhotoAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.create(context);
        }

        public int getItemCount() {
            return photoFiles.length;
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
            BitmapDrawable bitmap = null;
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;

            if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
                String imagePath = "Gallery118578/gallery_719021_649829_118578/" + photoFiles[position];
                BitmapLoadTask loadBitmapTask = new BitmapLoadTask(thumbnailHolder.thumbnail, imagePath);
                // The tag records which path this view is waiting for. It is cleared only when the
                // loader returns a bitmap at once, so a non-null tag marks a view whose image is
                // still loading.
                thumbnailHolder.thumbnail.setTag(imagePath);

                // A null result leaves the view's current image and its tag in place, and the
                // BitmapLoadTask given here is handed to the loader alongside the path.
                bitmap = imageLoader.loadBitmap(imagePath, loadBitmapTask);
                if (bitmap != null) {
                    thumbnailHolder.thumbnail.setImageDrawable(bitmap);
                    thumbnailHolder.thumbnail.setTag(null);
                }
            }

        }

        /**
         * Inflating with the parent but without attaching gives the entry the parent's layout
         * params, while RecyclerView attaches the view itself.
         */
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // create a new view
            View thumbnailView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);

            return(new Gallery118578.PhotoAdapter.ThumbnailHolder(thumbnailView));
        }
    }

	@Override
	protected void setContentView() {
        setContentView(R.layout.photo_index_main);
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Case 2 is the request code set for the wallpaper item. Only a grant resumes
        // setAsWallpaper for the saved position. An empty result array, as when the request is
        // interrupted, counts as a denial and nothing happens.
        switch(requestCode) {
            case 2:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingItemId);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

	@Override
	public String[] getParentClassNamesArray() {
		// The parent activity class names come from a string array resource.
		return getResources().getStringArray(R.array.activity_000_classes);
	}

}
