// Stand-in for the MiniVideoPlayer SDK (com.galdetix.minivideoplayer, the maker's player, not served by any registry):
// a player, as handed to PlayerCallback.
package com.galdetix.minivideoplayer.player.interfaces;

public interface IPlayer {
}
