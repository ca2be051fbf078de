/*
 * Stand-in for ijkplayer's MediaInfo (tv.danmaku.ijk.media.player), not the library.
 */
package tv.danmaku.ijk.media.player;

public class MediaInfo {
    public IjkMediaMeta mMeta = new IjkMediaMeta();
}
