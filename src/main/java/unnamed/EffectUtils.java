/*
 * Static helper that passes a timestamp through untouched, whatever effect is given.
 */
package unnamed;

import androidx.media3.common.Effect;

public abstract class EffectUtils {
    // Returns the timestamp unchanged.
    public static long adjustTimestamp(Effect effect, long timestamp) {
        return timestamp;
    }
}
