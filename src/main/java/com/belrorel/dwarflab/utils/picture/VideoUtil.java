/*
 * Static helpers that read a local video through MediaMetadataRetriever and return either its
 * duration in milliseconds or a frame bitmap. Each helper releases the retriever in a finally
 * block.
 */
package com.belrorel.dwarflab.utils.picture;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;

public class VideoUtil {
    public static int getVideoDuration(String path){
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            retr.setDataSource(path);
            String time = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Integer.valueOf throws NumberFormatException when the duration key is missing. Like
            // a setDataSource failure, it is caught and logged, and the method falls through to
            // return 0.
            return Integer.valueOf(time);
        } catch (Exception ex) {
            Log.e("TAG", "MediaMetadataRetriever exception " + ex);
        } catch (Throwable e) {
            // Errors that are not Exceptions also end in 0, without logging.
            return 0;
        } finally {
            // release() declares IOException since API 29.
            try {
                retr.release();
            } catch (java.io.IOException ex) {
                Log.e("TAG", "MediaMetadataRetriever release exception " + ex);
            }
        }
        return 0;
    }


    /**
     * 获取视频缩略图
     * @param videoPath 视频的路径
     * @return 视频缩略图，获取失败时返回null
     */
    public static Bitmap getVideoThumbnail(String videoPath) {
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            retr.setDataSource(videoPath);
            // With no argument, getFrameAtTime picks a representative frame. On any exception
            // bitmap stays null, which is the failure result.
            bitmap = retr.getFrameAtTime();
        } catch (Exception ex) {
            Log.d("test", "getVideoThumbnail===" + ex.getMessage());
        } finally {
            try {
                retr.release();
            } catch (RuntimeException | java.io.IOException ex) {
                Log.d("test", "getVideoThumbnail===" + ex.getMessage());
            }
        }
        return bitmap;
    }
}
