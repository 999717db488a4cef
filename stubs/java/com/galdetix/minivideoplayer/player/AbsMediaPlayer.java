// Stand-in for the MiniVideoPlayer SDK (com.galdetix.minivideoplayer, the maker's player, not served by any registry):
// the base of its players.
package com.galdetix.minivideoplayer.player;

import android.view.Surface;

import com.galdetix.minivideoplayer.player.callback.PlayerCallback;
import com.galdetix.minivideoplayer.player.interfaces.IPlayer;

import java.io.IOException;

public abstract class AbsMediaPlayer implements IPlayer {
    protected PlayerCallback playerCallback;

    public void setPlayerCallback(PlayerCallback callback) {
        this.playerCallback = callback;
    }

    /** ijkplayer options (category, name, value); a player without them ignores them. */
    public void setOption(int category, String name, long value) {
    }

    public abstract void setDataSource(String path) throws IOException;

    public abstract void setSurface(Surface surface);

    public abstract void prepareAsync();

    public abstract void start();

    public abstract void pause();

    public abstract void stop();

    public abstract void reset();

    public abstract void release();

    public abstract void seekTo(long msec);

    public abstract void setLooping(boolean looping);

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();
}
