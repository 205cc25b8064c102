/*
 * Keeps the previewed and live wallpaper assets in app preferences and records whether this app's
 * live wallpaper is the one the system shows. The applied flag is cached. isWallpaperApplied and
 * setPreview read the stored value, which changes only when updateWallpaperStatus asks
 * WallpaperManager.
 */
package com.lanvitra.aerial.interactor;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;

import com.lanvitra.aerial.model.VideoAsset;
import com.lanvitra.aerial.util.AppPreferences;

import io.reactivex.Observable;

import kotlin.jvm.internal.Intrinsics;

public final class WallpaperInteractor {
    private final Context context;
    private final AppPreferences preferences;

    public WallpaperInteractor(Context context, AppPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    public Observable<VideoAsset> getCurrentWallpaper() {
        return preferences.getAssetObservable();
    }

    /**
     * While the app's wallpaper runs, only the preview changes, and the live asset waits for
     * makePreviewLive. Otherwise the live and preview assets are set together.
     */
    public void setPreview(VideoAsset asset) {
        if (isWallpaperApplied()) {
            preferences.setPreviewAsset(asset);
        } else {
            preferences.setPreviewAsset(asset);
            preferences.setAsset(asset);
        }
    }

    public void changeWallpaper(VideoAsset asset) {
        preferences.setPreviewAsset(asset);
        preferences.setAsset(asset);
    }

    public void makePreviewLive() {
        preferences.setAsset(preferences.getPreviewAsset());
    }

    public Observable<Boolean> isWallpaperAppliedObservable() {
        return preferences.isWallpaperAppliedObservable();
    }

    public boolean isWallpaperApplied() {
        return preferences.isWallpaperApplied();
    }

    public void updateWallpaperStatus() {
        preferences.setWallpaperApplied(retrieveIsWallpaperApplied());
    }

    /**
     * getWallpaperInfo is null for a static wallpaper, so true requires a live wallpaper whose
     * package is this app's.
     */
    private boolean retrieveIsWallpaperApplied() {
        WallpaperManager wpm = WallpaperManager.getInstance(context);
        WallpaperInfo wallpaperInfo = wpm.getWallpaperInfo();
        return wallpaperInfo != null &&
                Intrinsics.areEqual(wallpaperInfo.getPackageName(), context.getPackageName());
    }
}
