package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its fields and methods, and the
 * SDK 35 android-all jar lacks it, so WallpaperManager could not load under the test host. This empty class
 * lets the shadow load; nothing here uses wallpaper descriptions.
 */
public final class WallpaperDescription {
}
