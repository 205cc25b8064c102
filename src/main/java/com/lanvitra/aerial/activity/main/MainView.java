package com.lanvitra.aerial.activity.main;

import android.view.View;

import com.lanvitra.aerial.model.VideoAsset;

import f.i.a.c;

import java.util.List;

/**
 * Operations the main screen exposes; the lists it receives are typed by c, and what each call
 * shows is decided by the implementation.
 */
public interface MainView {
    void presentError(String mes);

    void presentFilter(String filter);

    void presentFilters(List<String> list);

    void presentHeader(List<? extends c> header);

    void presentLoading();

    void presentMessage(String message);

    void presentPremiumFeature(boolean needGooglePlay);

    void presentPremiumSubscription();

    void presentRating();

    void presentRemoteUrlWarning(String videoUrl);

    void presentSelectedVideos(String title, c item);

    void presentVideoSelection();

    void presentVideos(List<? extends c> videoBlocks);

    void presentWallpaperDetail(View view, VideoAsset baseVideo, boolean allowDownload);

    void setLiveWallpaper();
}
