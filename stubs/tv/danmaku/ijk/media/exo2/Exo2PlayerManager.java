/*
 * Stand-in for GSYVideoPlayer's Exo2PlayerManager (tv.danmaku.ijk.media.exo2), not the library: the
 * choice of the ExoPlayer engine for PlayerFactory.setPlayManager. The GSYVideoPlayer stand-in
 * always plays through media3 ExoPlayer.
 */
package tv.danmaku.ijk.media.exo2;

public class Exo2PlayerManager {
}
