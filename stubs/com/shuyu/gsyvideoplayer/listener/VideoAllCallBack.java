/*
 * Stand-in for GSYVideoPlayer's VideoAllCallBack (com.shuyu.gsyvideoplayer.listener), not the
 * library. The app only clears it (null), so it declares nothing.
 */
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
}
