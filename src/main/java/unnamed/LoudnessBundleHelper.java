/*
 * Loading this class reads LoudnessParameterUpdateListener.DEFAULT, which initializes that class;
 * passThrough returns the given Bundle unchanged.
 */
package unnamed;

import android.os.Bundle;

import androidx.media3.exoplayer.mediacodec.LoudnessCodecController;

public abstract class LoudnessBundleHelper {
    static {
        LoudnessCodecController.LoudnessParameterUpdateListener listener = LoudnessCodecController.LoudnessParameterUpdateListener.DEFAULT;
    }

    public static Bundle passThrough(Bundle bundle) {
        return bundle;
    }
}
