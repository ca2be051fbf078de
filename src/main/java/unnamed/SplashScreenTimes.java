/*
 * Reads, from the given view, the instant at which the splash screen's icon animation started.
 */
package unnamed;

import android.window.SplashScreenView;

import java.time.Instant;

public final class SplashScreenTimes {
    public static Instant getIconAnimationStart(SplashScreenView splashScreenView) {
        return splashScreenView.getIconAnimationStart();
    }
}
