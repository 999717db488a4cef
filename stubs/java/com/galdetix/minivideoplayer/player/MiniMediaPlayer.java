// Stand-in for the MiniVideoPlayer SDK (com.galdetix.minivideoplayer, the maker's player, not served by any registry):
// its ijkplayer-based player. The native library is not here (MiniVideoSDK.isPlayerSoAvailable() is false),
// so it cannot be built.
package com.galdetix.minivideoplayer.player;

public class MiniMediaPlayer extends AndroidMediaPlayer {
    public MiniMediaPlayer() {
        throw new UnsupportedOperationException("ijkplayer native library is not available");
    }
}
