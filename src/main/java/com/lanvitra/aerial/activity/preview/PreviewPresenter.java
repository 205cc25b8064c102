/*
 * Drives the wallpaper preview screen. It stores the chosen video asset, shows its thumbnail, and
 * starts its video on resume. When the user applies the asset, it either promotes the preview to
 * the live wallpaper or asks the view to start installing the live wallpaper. Every view call is
 * skipped when getView() returns null, so work done while no view is attached only touches
 * preferences.
 */
package com.lanvitra.aerial.activity.preview;

import android.content.Context;

import com.lanvitra.aerial.interactor.WallpaperInteractor;
import com.lanvitra.aerial.model.VideoAsset;
import com.lanvitra.aerial.presenter.BasePresenter;
import com.lanvitra.aerial.util.AnalyticsTracker;

public final class PreviewPresenter extends BasePresenter<PreviewView> {
    private final Context context;
    private final WallpaperInteractor wallpaperInteractor;
    private VideoAsset asset;

    public PreviewPresenter(Context context, WallpaperInteractor wallpaperInteractor) {
        this.context = context;
        this.wallpaperInteractor = wallpaperInteractor;
    }

    /**
     * Call this before resume(). A null asset is stored but causes no preference write and no
     * thumbnail, and resume() then does nothing.
     */
    public void asset(VideoAsset asset) {
        this.asset = asset;
        if (asset != null) {
            wallpaperInteractor.setPreview(asset);
            PreviewView view = getView();
            if (view != null) {
                view.presentImage(asset.getThumbPath());
            }
        }
    }

    public void resume() {
        if (asset != null) {
            PreviewView view = getView();
            if (view != null) {
                view.startVideo(asset.getPath());
            }
        }
    }

    /**
     * When this app's wallpaper is already running, the preview only needs promoting and the
     * screen closes. Otherwise the view must install the live wallpaper first. Analytics is
     * skipped for a null asset, but the chosen branch still runs.
     */
    public void applyWallpaper() {
        if (wallpaperInteractor.isWallpaperApplied()) {
            if (asset != null) {
                AnalyticsTracker.Companion.trackWithContent(context, "change_live_wallpaper", "video",
                        asset.getId(), asset.getPath());
            }
            makePreviewLive();
        } else {
            if (asset != null) {
                AnalyticsTracker.Companion.trackWithContent(context, "start_preview_live_wallpaper", "video",
                        asset.getId(), asset.getPath());
            }
            PreviewView view = getView();
            if (view != null) {
                view.setLiveWallpaper();
            }
        }
    }

    public void makePreviewLive() {
        wallpaperInteractor.makePreviewLive();
        PreviewView view = getView();
        if (view != null) {
            view.close();
        }
    }
}
