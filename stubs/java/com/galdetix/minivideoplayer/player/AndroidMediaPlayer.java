// Stand-in for the MiniVideoPlayer SDK (com.galdetix.minivideoplayer, the maker's player, not served by any registry):
// its player over android.media.MediaPlayer, passing the platform player's events to the PlayerCallback.
package com.galdetix.minivideoplayer.player;

import android.media.MediaPlayer;
import android.view.Surface;

import java.io.IOException;

public class AndroidMediaPlayer extends AbsMediaPlayer {
    private final MediaPlayer player = new MediaPlayer();

    public AndroidMediaPlayer() {
        player.setOnPreparedListener(mp -> { if (playerCallback != null) playerCallback.onPrepared(this); });
        player.setOnCompletionListener(mp -> { if (playerCallback != null) playerCallback.onCompletion(this); });
        player.setOnBufferingUpdateListener((mp, percent) -> { if (playerCallback != null) playerCallback.onBufferingUpdate(this, percent); });
        player.setOnSeekCompleteListener(mp -> { if (playerCallback != null) playerCallback.onSeekComplete(this); });
        player.setOnErrorListener((mp, what, extra) -> playerCallback != null && playerCallback.onError(this, what, extra));
        player.setOnInfoListener((mp, what, extra) -> playerCallback != null && playerCallback.onInfo(this, what, extra));
        player.setOnVideoSizeChangedListener((mp, width, height) -> { if (playerCallback != null) playerCallback.onVideoSizeChanged(this, width, height, 1, 1); });
    }

    @Override
    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    @Override
    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    @Override
    public void prepareAsync() {
        player.prepareAsync();
    }

    @Override
    public void start() {
        player.start();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void reset() {
        player.reset();
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public void seekTo(long msec) {
        player.seekTo((int) msec);
    }

    @Override
    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return player.getVideoHeight();
    }
}
