/*
 * Exposes files bundled in the app's assets through a content provider, treating each URI's path,
 * minus its leading slash, as an asset name. onCreate must run first, because it fetches the
 * AssetManager that the open methods and query all read. Every URI is reported as image/jpeg
 * whatever the asset holds. The query method describes the asset in a one-row cursor, and the
 * write methods change nothing.
 */
package com.mivorio.dev649829.app719021;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Serves files from the app's assets, reporting them as JPEG images.
 */
public class FileAssetProvider extends ContentProvider {
    /**
     * Set once in onCreate and shared by every open and query call.
     */
    private AssetManager assetManager;

    /**
     * Builds the error text from the app's string resource with the URI filled in, for each
     * FileNotFoundException thrown below.
     */
    private static String getUnableToOpenMessage(final Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Answers the same type even for URIs that name no existing asset.
        return "image/jpeg";
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeType, Bundle opts) throws FileNotFoundException {
        final String filename = uri.getPath().substring(1);
        if (filename == null)
            throw new FileNotFoundException(getUnableToOpenMessage(uri));
        try {
            return assetManager.openFd(filename);
        } catch (IOException e) {
            // The overridden signature allows only FileNotFoundException, so any open failure is
            // rethrown as that type.
            throw new FileNotFoundException(getUnableToOpenMessage(uri));
        }
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        final String filename = uri.getPath().substring(1);
        if (filename == null)
            throw new FileNotFoundException(getUnableToOpenMessage(uri));
        try {
            return assetManager.openFd(filename);
        } catch (IOException e) {
            throw new FileNotFoundException(getUnableToOpenMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Stays 0 when the asset cannot be opened or is empty; below, 0 means no size is reported.
        long length = 0;
        final String filename = uri.getPath().substring(1);
        if (filename != null) {
            try {
                final AssetFileDescriptor fd = assetManager.openFd(filename);
                if (fd != null) {
                    length = fd.getLength();
                    // The descriptor is needed only for its length, so it is closed right away.
                    fd.close();
                }
            } catch (IOException e) {
                // length stays 0 when the asset cannot be opened
            }
        }
        // The SIZE column is left out when the length is 0. A 2048-byte asset "x.jpg" gives the
        // row x.jpg, 2048, image/jpeg, x.jpg.
        final String[] cols = length == 0 ?
                new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.Files.FileColumns.DATA} :
                new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.Files.FileColumns.DATA};
        final MatrixCursor cursor = new MatrixCursor(cols);
        if (length == 0)
            cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        else
            cursor.addRow(new Object[]{uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()});
        return cursor;

    }

}
