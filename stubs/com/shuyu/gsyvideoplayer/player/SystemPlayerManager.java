/*
 * Stand-in for GSYVideoPlayer's SystemPlayerManager (com.shuyu.gsyvideoplayer.player), not the
 * library: the choice of the system engine for PlayerFactory.setPlayManager. The stand-in player
 * always plays through media3 ExoPlayer.
 */
package com.shuyu.gsyvideoplayer.player;

public class SystemPlayerManager {
}
