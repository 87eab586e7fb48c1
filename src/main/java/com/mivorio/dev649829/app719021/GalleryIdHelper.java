package com.mivorio.dev649829.app719021;

import android.app.Activity;

/**
 * The id of the gallery a screen belongs to: the number in its class name, as in Gallery118578.
 */
final class GalleryIdHelper {
    static int getGalleryId(Activity activity) {
        return Integer.parseInt(activity.getClass().getSimpleName().replaceAll("\\D", ""));
    }
}
