package com.lib.video;

/**
 * Told of DefTextureView's player events.
 */
public interface IMediaPlayCallback {
    void onBufferingUpdate(int percent);

    void onCompletion();

    boolean onError(int frameworkErr, int implErr);

    boolean onInfo(int what, int extra);

    void onPrepared();

    void onSeekComplete();

    void onVideoSizeChanged(int width, int height, int sarNum, int sarDen);
}
