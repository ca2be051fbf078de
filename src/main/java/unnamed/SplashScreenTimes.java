package unnamed;

import android.window.SplashScreenView;

import j$.time.Instant;
import j$.time.TimeConversions;

public final class SplashScreenTimes {
    /**
     * Converts the platform Instant into the desugared j$ type.
     */
    public static Instant getIconAnimationStart(SplashScreenView splashScreenView) {
        return TimeConversions.convert(splashScreenView.getIconAnimationStart());
    }
}
