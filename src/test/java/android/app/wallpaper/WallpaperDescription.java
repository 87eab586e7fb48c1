package android.app.wallpaper;

/**
 * Robolectric 4.18.1's wallpaper shadow names this SDK 36 type, which SDK 35's android-all lacks;
 * without it WallpaperManager can't load under test.
 */
public final class WallpaperDescription {
}
