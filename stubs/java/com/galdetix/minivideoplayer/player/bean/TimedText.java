// Stand-in for the MiniVideoPlayer SDK (com.galdetix.minivideoplayer, the maker's player, not served by any registry):
// a subtitle cue.
package com.galdetix.minivideoplayer.player.bean;

public class TimedText {
    public String text;
}
