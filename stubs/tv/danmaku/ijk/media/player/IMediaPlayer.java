/*
 * Stand-in for ijkplayer's IMediaPlayer (tv.danmaku.ijk.media.player), not the library: the
 * listener types and info codes of the player.
 */
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    /** The first video frame has been drawn. */
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }
}
