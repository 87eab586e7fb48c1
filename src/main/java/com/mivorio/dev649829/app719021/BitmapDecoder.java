package com.mivorio.dev649829.app719021;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Decodes image streams; null when the stream holds no image.
 */
final class BitmapDecoder {
    static Bitmap decode(InputStream is) {
        return BitmapFactory.decodeStream(is);
    }
}
