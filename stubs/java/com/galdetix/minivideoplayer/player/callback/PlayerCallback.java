// Stand-in for the MiniVideoPlayer SDK (com.galdetix.minivideoplayer, the maker's player, not served by any registry):
// told of a player's events.
package com.galdetix.minivideoplayer.player.callback;

import com.galdetix.minivideoplayer.player.bean.TimedText;
import com.galdetix.minivideoplayer.player.interfaces.IPlayer;

public interface PlayerCallback {
    void onBufferingUpdate(IPlayer player, int percent);

    void onCompletion(IPlayer player);

    boolean onError(IPlayer player, int frameworkErr, int implErr);

    boolean onInfo(IPlayer player, int what, int extra);

    void onPrepared(IPlayer player);

    void onSeekComplete(IPlayer player);

    void onVideoSizeChanged(IPlayer player, int width, int height, int sarNum, int sarDen);

    void onTimedText(IPlayer player, TimedText timedText);
}
