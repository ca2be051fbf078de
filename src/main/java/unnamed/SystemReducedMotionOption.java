/*
 * Chooses reduced motion when the context's animation scale is exactly 0, else standard motion; a
 * null context gives standard motion.
 */
package unnamed;

import android.content.Context;

import com.airbnb.lottie.configurations.reducemotion.ReducedMotionOption;

public class SystemReducedMotionOption implements ReducedMotionOption {
    @Override
    public MotionMode a(Context context) {
        if (context != null && ScaleUtilsKt.getAnimationScale(context) == 0.0f) {
            return MotionMode.REDUCED_MOTION;
        }
        return MotionMode.STANDARD_MOTION;
    }
}
