/*
 * Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player), not the library: plays a
 * stream (RTSP included) through android.media.MediaPlayer. The ijk options are kept but, apart
 * from start-on-prepared (on unless set to 0), the platform player has no use for them.
 */
package tv.danmaku.ijk.media.player;

import android.media.AudioAttributes;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private final MediaPlayer player = new MediaPlayer();
    private final Map<String, Object> options = new HashMap<>();
    private final MediaInfo mediaInfo = new MediaInfo();

    public IjkMediaPlayer() {
        player.setOnPreparedListener(mp -> {
            readTrackInfo();
            Object startOnPrepared = options.get(OPT_CATEGORY_PLAYER + ":start-on-prepared");
            if (!(startOnPrepared instanceof Long) || (Long) startOnPrepared != 0L) {
                mp.start();
            }
        });
    }

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    @SuppressWarnings("deprecation")
    public void setAudioStreamType(int streamType) {
        player.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(streamType).build());
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public void start() {
        player.start();
    }

    public void stop() {
        player.stop();
    }

    public void release() {
        player.release();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        player.setOnErrorListener((mp, what, extra) -> listener.onError(this, what, extra));
    }

    public void setOnInfoListener(OnInfoListener listener) {
        player.setOnInfoListener((mp, what, extra) -> listener.onInfo(this, what, extra));
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        // The sample aspect ratio is always reported as 1:1 here, because
        // android.media.MediaPlayer gives only width and height; ijkplayer passes the stream's own
        // sample aspect ratio.
        player.setOnVideoSizeChangedListener(
                (mp, width, height) -> listener.onVideoSizeChanged(this, width, height, 1, 1));
    }

    private void readTrackInfo() {
        try {
            for (MediaPlayer.TrackInfo track : player.getTrackInfo()) {
                MediaFormat format = track.getFormat();
                if (track.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO && format != null) {
                    mediaInfo.mMeta.put("codec_name", format.getString(MediaFormat.KEY_MIME));
                }
            }
        } catch (RuntimeException ignored) {
            // Some streams report no track info; the meta then stays empty.
        }
    }
}
