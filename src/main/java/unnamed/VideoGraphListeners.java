/*
 * Static notification helpers, one per listener event: error, flagged frame, output frame,
 * playback speed and size change. Every body is empty, so each call returns at once and reads
 * neither the listener nor the arguments.
 */
package unnamed;

import androidx.media3.common.VideoFrameProcessingException;
import androidx.media3.common.VideoGraph;

public abstract class VideoGraphListeners {
   public static void notifyError(VideoGraph.Listener listener, VideoFrameProcessingException exception) {
   }

   public static void notifyFrameWithFlag(VideoGraph.Listener listener, long timeUs, boolean flag) {
   }

   public static void notifyOutputFrame(VideoGraph.Listener listener, long timeUs) {
   }

   public static void notifyPlaybackSpeed(VideoGraph.Listener listener, float speed) {
   }

   public static void notifySizeChanged(VideoGraph.Listener listener, int width, int height) {
   }
}
