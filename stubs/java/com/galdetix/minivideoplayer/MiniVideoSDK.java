// Stand-in for the MiniVideoPlayer SDK (com.galdetix.minivideoplayer, the maker's player, not served by any registry):
// the SDK's entry point. Its ijkplayer native library is not here, so the player .so is never available
// and callers take the Android MediaPlayer path.
package com.galdetix.minivideoplayer;

public class MiniVideoSDK {
    private static final MiniVideoSDK INSTANCE = new MiniVideoSDK();

    public static MiniVideoSDK getInstance() {
        return INSTANCE;
    }

    public boolean isPlayerSoAvailable() {
        return false;
    }
}
