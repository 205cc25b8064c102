/*
 * Wraps the default SharedPreferences with typed getters and setters, plus two Rx observables that
 * emit when a key changes. Video assets are stored as Gson JSON and decoded on every read. Setting
 * an asset also writes its path under a separate URL key, which getUrl and getPreviewUrl read
 * back. The lean mode default comes from Firebase Remote Config until the key is written. Every
 * write uses apply, so it is committed asynchronously but is visible at once to later reads in the
 * same process.
 */
package com.lanvitra.aerial.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.lanvitra.aerial.model.VideoAsset;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.Observable;

import kotlin.jvm.internal.Intrinsics;

/**
 * A class to handle reading from and saving to [SharedPreferences] easily.
 */
public final class AppPreferences {
    @NotNull
    private final SharedPreferences preferences;
    /**
     * Built over the same SharedPreferences object, so the setters below make its observables
     * emit.
     */
    private final com.f2prateek.rx.preferences2.RxSharedPreferences rxPreferences;

    public AppPreferences(@NotNull Context context, @NotNull FirebaseRemoteConfig
            firebaseRemoteConfig) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(firebaseRemoteConfig, "firebaseRemoteConfig");
        this.firebaseRemoteConfig = firebaseRemoteConfig;
        this.preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context);
        this.rxPreferences = com.f2prateek.rx.preferences2.RxSharedPreferences.create(this.preferences);
    }

    @Nullable
    public final VideoAsset getAsset() {
        // Returns null when nothing is stored or when Gson maps the stored text to null; malformed
        // JSON throws Gson's JsonSyntaxException instead.
        String json = this.preferences.getString(VIDEO_ASSET, null);
        if (json != null) {
            VideoAsset asset = new Gson().fromJson(json, VideoAsset.class);
            if (asset != null) {
                return asset;
            }
        }

        return null;
    }

    public final Observable<VideoAsset> getAssetObservable() {
        // Emits the current value on subscribe and again on each change. Blank values, such as a
        // missing key's default, are dropped before AssetDeserializer runs, so after
        // setAsset(null) removes the key, subscribers get no emission for the removal.
        return rxPreferences.getString(VIDEO_ASSET).asObservable()
                .filter(NotBlankPredicate.INSTANCE)
                .map(AssetDeserializer.INSTANCE);
    }

    public final boolean getBoolean(@NotNull String preferenceName) {
        Intrinsics.checkParameterIsNotNull(preferenceName, "preferenceName");
        return this.preferences.getBoolean(preferenceName, false);
    }

    public final boolean getContinuousPlayback() {
        return this.preferences.getBoolean(CONTINUOUS_PLAYBACK, false);
    }

    /**
     * Missing keys read as DEFAULT_FLOAT, 1f; a key stored with another type makes
     * SharedPreferences throw ClassCastException, and the same holds for getBoolean and getInt.
     */
    public final float getFloat(@NotNull String preferenceName) {
        Intrinsics.checkParameterIsNotNull(preferenceName, "preferenceName");
        return this.preferences.getFloat(preferenceName, DEFAULT_FLOAT);
    }

    public final int getInt(@NotNull String preferenceName) {
        Intrinsics.checkParameterIsNotNull(preferenceName, "preferenceName");
        return this.preferences.getInt(preferenceName, DEFAULT_INT);
    }

    public final long getLastDayWallpaperUsed() {
        // A missing value reads as Long.MAX_VALUE, so a day that was never recorded compares
        // greater than any stored day number.
        return this.preferences.getLong(AppPreferences.LAST_DAY_WALLPAPER_USED, Long.MAX_VALUE);
    }

    /**
     * Read only by getLeanMode, at call time, so remote values fetched after construction still
     * take effect.
     */
    private final FirebaseRemoteConfig firebaseRemoteConfig;

    public final boolean getLeanMode() {
        // A stored user choice wins; until setLeanMode writes one, the remote flag
        // lean_mode_enabled decides, and it is read fresh on each call.
        return this.preferences.getBoolean(AppPreferences.LEAN_MODE, firebaseRemoteConfig.getBoolean("lean_mode_enabled"));
    }

    public final float getPlaybackSpeed() {
        return this.preferences.getFloat(PLAYBACK_SPEED, 1f);
    }

    @Nullable
    public final VideoAsset getPreviewAsset() {
        String json = this.preferences.getString(PREVIEW_VIDEO_ASSET, null);
        if (json != null) {
            VideoAsset asset = (new Gson()).fromJson(json, VideoAsset.class);
            if (asset != null) {
                return asset;
            }
        }

        return null;
    }

    private static final String PREVIEW_VIDEO_ASSET = "PREVIEW_VIDEO_ASSET";

    @NotNull
    public final String getPreviewUrl() {
        // Falls back to DEFAULT_URL when no preview has been set; the null branch throws
        // NullPointerException through Intrinsics.throwNpe.
        String url = preferences.getString(PREVIEW_URL, AppPreferences.DEFAULT_URL);
        if (url == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        return url;
    }

    @NotNull
    public final String getUrl() {
        // Within this class URL is written only by setAsset, so until an asset is saved this
        // returns DEFAULT_URL.
        String url = this.preferences.getString(URL, DEFAULT_URL);
        if (url == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        return url;
    }

    public final boolean isWallpaperApplied() {
        return this.preferences.getBoolean(AppPreferences.WALLPAPER_IS_APPLIED, false);
    }

    public final Observable<Boolean> isWallpaperAppliedObservable() {
        // Emits the stored flag on subscribe and after each setWallpaperApplied; a missing key
        // emits the library's default.
        return this.rxPreferences.getBoolean(WALLPAPER_IS_APPLIED).asObservable();
    }

    public final void setAsset(@Nullable VideoAsset asset) {
        SharedPreferences.Editor editor;
        if (asset != null) {
            // The URL key is written in the same edit, so once apply runs getUrl matches the path
            // of the asset returned by getAsset.
            editor = this.preferences.edit().putString(AppPreferences.VIDEO_ASSET, (new Gson()).toJson(asset))
                    .putString(AppPreferences.URL, asset.getPath());
        } else {
            // Clearing removes only the JSON; URL keeps the last asset's path, so getUrl still
            // returns it.
            editor = this.preferences.edit().remove(AppPreferences.VIDEO_ASSET);
        }

        editor.apply();
    }

    public final void setBoolean(@NotNull String key, boolean value) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        this.preferences.edit().putBoolean(key, value).apply();
    }

    public final void setContinuousPlayback(boolean shouldPlayAutomatically) {
        this.preferences.edit().putBoolean(AppPreferences.CONTINUOUS_PLAYBACK, shouldPlayAutomatically).apply();
    }

    public final void setFloat(@NotNull String key, float value) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        this.preferences.edit().putFloat(key, value).apply();
    }

    public final void setInt(@NotNull String key, int value) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        this.preferences.edit().putInt(key, value).apply();
    }

    public final void setLastDayWallpaperUsed(long lastDayWallpaperUsed) {
        this.preferences.edit().putLong(AppPreferences.LAST_DAY_WALLPAPER_USED, lastDayWallpaperUsed).apply();
    }

    public final void setLeanMode(boolean isLeanModeEnabled) {
        // Goes through setBoolean, so from then on the stored value overrides the remote config
        // default in getLeanMode.
        setBoolean(AppPreferences.LEAN_MODE, isLeanModeEnabled);
    }

    public final void setPlaybackSpeed(float playbackSpeed) {
        this.preferences.edit().putFloat(AppPreferences.PLAYBACK_SPEED, playbackSpeed).apply();
    }

    public final void setPreviewAsset(@Nullable VideoAsset asset) {
        SharedPreferences.Editor editor;
        if (asset != null) {
            editor =
                    this.preferences.edit().putString(PREVIEW_VIDEO_ASSET, (new Gson()).toJson(asset))
                            .putString(PREVIEW_URL, asset.getPath());
        } else {
            // As in setAsset, PREVIEW_URL is left as it was.
            editor = this.preferences.edit().remove(PREVIEW_VIDEO_ASSET);
        }

        editor.apply();
    }

    public final void setWallpaperApplied(boolean isApplied) {
        this.preferences.edit().putBoolean(AppPreferences.WALLPAPER_IS_APPLIED, isApplied).apply();
    }

    @NotNull
    private static final String URL = "URL";
    /**
     * getInt returns this for missing keys.
     */
    public static final int DEFAULT_INT = 0;
    public static final long DEFAULT_DATE = Long.MAX_VALUE;
    /**
     * getFloat's default; getPlaybackSpeed uses its own literal 1f.
     */
    public static final float DEFAULT_FLOAT = 1f;
    private static final String VIDEO_ASSET = "VIDEO_ASSET";

    public static final String DARK_MODE = "DARK_MODE";
    public static final String PLAYBACK_SPEED = "PLAYBACK_SPEED_FLOAT";

    @NotNull
    private static final String PREVIEW_URL = "PREVIEW_URL";
    public static final String CONTINUOUS_PLAYBACK = "CONTINUOUS_PLAYBACK";
    private static final String LAST_DAY_WALLPAPER_USED = "LAST_DAY_WALLPAPER_USED";
    private static final String WALLPAPER_IS_APPLIED = "WALLPAPER_IS_APPLIED";
    private static final String LEAN_MODE = "LEAN_MODE";
    /**
     * Fallback for getUrl and getPreviewUrl when no asset path has been stored.
     */
    @NotNull
    public static final String DEFAULT_URL = "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT.appspot.com/o/videos%2Fmountain-1.mp4?alt=media&token=YOUR_DOWNLOAD_TOKEN";
}
