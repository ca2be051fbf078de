/*
 * Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer), not the library:
 * pauses, resumes and releases every live player and clears the video cache folder.
 */
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;

public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public static void onPause() {
        StandardGSYVideoPlayer.pauseAll(false);
    }

    public static void onResume() {
        StandardGSYVideoPlayer.pauseAll(true);
    }

    public static void releaseAllVideos() {
        StandardGSYVideoPlayer.releaseAll();
    }

    /** Deletes the cache folder where played videos are kept. */
    public void clearAllDefaultCache(Context context) {
        StandardGSYVideoPlayer.releaseCache();
        delete(new File(context.getCacheDir(), StandardGSYVideoPlayer.CACHE_DIR));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        if (file.exists() && !file.delete()) {
            file.deleteOnExit();
        }
    }
}
