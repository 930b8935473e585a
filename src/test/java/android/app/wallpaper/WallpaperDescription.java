package android.app.wallpaper;

/**
 * Test class path only: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 type in
 * its method signatures, so without it WallpaperManager can't load on SDK 35. Never used.
 */
public final class WallpaperDescription {
}
