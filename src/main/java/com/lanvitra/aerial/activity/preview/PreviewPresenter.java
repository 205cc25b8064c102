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

    public void asset(VideoAsset asset) {
        this.asset = asset;
        VideoAsset ass = this.asset;
        if (ass != null) {
            wallpaperInteractor.setPreview(ass);
            PreviewView view = getView();
            if (view != null) {
                view.presentImage(ass.getThumbPath());
            }
        }
    }

    public void resume() {
        VideoAsset ass = asset;
        if (ass != null) {
            PreviewView view = getView();
            if (view != null) {
                view.startVideo(ass.getPath());
            }
        }
    }

    public void applyWallpaper() {
        if (wallpaperInteractor.isWallpaperApplied()) {
            VideoAsset ass = asset;
            if (ass != null) {
                AnalyticsTracker.Companion.trackWithContent(context, "change_live_wallpaper", "video",
                        ass.getId(), ass.getPath());
            }
            makePreviewLive();
        } else {
            VideoAsset ass = asset;
            if (ass != null) {
                AnalyticsTracker.Companion.trackWithContent(context, "start_preview_live_wallpaper", "video",
                        ass.getId(), ass.getPath());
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
