package android.app.wallpaper;

/**
 * Stand-in, not the Android class: Robolectric 4.18.1's wallpaper shadow names this SDK 36 class,
 * which the SDK 35 jar lacks, so WallpaperManager fails to load without it. Nothing here calls it.
 */
public final class WallpaperDescription {
}
