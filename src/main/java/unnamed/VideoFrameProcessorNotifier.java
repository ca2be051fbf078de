/*
 * Static methods matching the VideoFrameProcessor.Listener events: error, frame rate change, end,
 * rendered frame, input stream registration and output size change. Every body is empty, so none
 * of them calls the listener or reads its other arguments, and calling any of them has no effect.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.VideoFrameProcessingException;
import androidx.media3.common.VideoFrameProcessor;

import java.util.List;

public abstract class VideoFrameProcessorNotifier {
  public static void notifyError(
      VideoFrameProcessor.Listener listener, VideoFrameProcessingException exception) {}

  public static void notifyFrameRateChanged(VideoFrameProcessor.Listener listener, float frameRate) {}

  public static void notifyEnded(VideoFrameProcessor.Listener listener) {}

  public static void notifyFrameRendered(
      VideoFrameProcessor.Listener listener, long timestamp, boolean z) {}

  public static void notifyInputStreamRegistered(
      VideoFrameProcessor.Listener listener, int inputType, Format format, List list) {}

  public static void notifyOutputSizeChanged(
      VideoFrameProcessor.Listener listener, int width, int height) {}
}
