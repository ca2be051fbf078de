/*
 * Returns the media library's unset-time constant, whatever bandwidth meter is passed in.
 */
package unnamed;

import androidx.media3.common.C;
import androidx.media3.exoplayer.upstream.BandwidthMeter;

public abstract class BandwidthMeterUtil {
  public static long getTimeUnset(BandwidthMeter bandwidthMeter) {
    return C.TIME_UNSET;
  }
}
