/*
 * Cubic easing curves that map elapsed time to a value running from start to start plus change.
 */
package unnamed;

public abstract class Easing {
    public static float easeInOutCubic(float time, float start, float change, float duration) {
        // Time is counted in half-durations. At time equal to duration, f7 is 0 and the result is
        // start + change.
        float f5 = time / (duration / 2.0f);
        float f6 = change / 2.0f;
        if (f5 < 1.0f) {
            return (f6 * f5 * f5 * f5) + start;
        }
        float f7 = f5 - 2.0f;
        return (f6 * ((f7 * f7 * f7) + 2.0f)) + start;
    }

    public static float easeOutCubic(float time, float start, float change, float duration) {
        float f5 = (time / duration) - 1.0f;
        return (change * ((f5 * f5 * f5) + 1.0f)) + start;
    }
}
