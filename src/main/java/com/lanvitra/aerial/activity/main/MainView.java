package com.lanvitra.aerial.activity.main;

import android.view.View;

import com.lanvitra.aerial.model.VideoAsset;

import com.xwray.groupie.Group;

import java.util.List;

/**
 * Operations the main screen exposes; the lists it receives are typed by Group, and what each call
 * shows is decided by the implementation.
 */
public interface MainView {
    void presentError(String message);

    void presentFilter(String filter);

    void presentFilters(List<String> list);

    void presentHeader(List<? extends Group> header);

    void presentLoading();

    void presentMessage(String message);

    void presentPremiumFeature(boolean isPremium);

    void presentPremiumSubscription();

    void presentRating();

    void presentRemoteUrlWarning(String videoUrl);

    void presentSelectedVideos(String title, Group item);

    void presentVideoSelection();

    void presentVideos(List<? extends Group> videoBlocks);

    void presentWallpaperDetail(View view, VideoAsset asset, boolean isWallpaperApplied);

    void setLiveWallpaper();
}
