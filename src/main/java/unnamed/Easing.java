package unnamed;

public abstract class Easing {
    /**
     * Arguments are time, start, change and duration; halfway through, this returns start plus
     * half the change.
     */
    public static float easeInOutCubic(float f, float f2, float f3, float f4) {
        float f5 = f / (f4 / 2.0f);
        float f6 = f3 / 2.0f;
        if (f5 < 1.0f) {
            return (f6 * f5 * f5 * f5) + f2;
        }
        float f7 = f5 - 2.0f;
        return (f6 * ((f7 * f7 * f7) + 2.0f)) + f2;
    }

    /**
     * At time 0 this returns start; at the full duration it returns start plus change.
     */
    public static float easeOutCubic(float f, float f2, float f3, float f4) {
        float f5 = (f / f4) - 1.0f;
        return (f3 * ((f5 * f5 * f5) + 1.0f)) + f2;
    }
}
