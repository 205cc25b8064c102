/*
 * Screen operations PreviewPresenter invokes: show or play a path, start live-wallpaper setup,
 * close.
 */
package com.lanvitra.aerial.activity.preview;

public interface PreviewView {
    void startVideo(String path);

    void setLiveWallpaper();

    void close();

    void presentImage(String path);
}
