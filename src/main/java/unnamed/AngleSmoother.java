/*
 * Smooths a stream of three angle readings with a moving average of the last ten samples per axis.
 * Each push first unwraps every angle against the previous unwrapped value, so a jump across the
 * plus or minus pi boundary does not pull the average through zero. It then appends the sample,
 * trims the window and recomputes the averages. The last fields carry state between pushes, and
 * reset clears the windows and that state together.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class AngleSmoother {
    public final int windowSize = 10;
    public final List<Float> windowX = new ArrayList();
    public final List<Float> windowY = new ArrayList();
    public final List<Float> windowZ = new ArrayList();

    public float smoothedX;
    public float smoothedY;
    public float smoothedZ;

    public float lastX;
    public float lastY;
    public float lastZ;

    /**
     * Example: with lastX 3.0 and a raw a of -3.0, delta is -6.0, below -pi, so it becomes about
     * 0.283 and the stored angle is about 3.283 rather than -3.0. On the first push or after reset
     * the previous angle is 0, so the first raw value is placed within pi of zero.
     */
    public final void push(float a, float b, float c) {
        float fUnwrapAngle = unwrapAngle(a, this.lastX);
        float fUnwrapAngle2 = unwrapAngle(b, this.lastY);
        float fUnwrapAngle3 = unwrapAngle(c, this.lastZ);

        this.windowX.add(Float.valueOf(fUnwrapAngle));
        this.windowY.add(Float.valueOf(fUnwrapAngle2));
        this.windowZ.add(Float.valueOf(fUnwrapAngle3));

        // Each list gains exactly one element per push, so dropping the oldest element keeps every
        // window at ten or fewer; a window is full after ten pushes.
        if (this.windowX.size() > this.windowSize) {
            this.windowX.remove(0);
        }
        if (this.windowY.size() > this.windowSize) {
            this.windowY.remove(0);
        }
        if (this.windowZ.size() > this.windowSize) {
            this.windowZ.remove(0);
        }

        this.smoothedX = average(this.windowX);
        this.smoothedY = average(this.windowY);
        this.smoothedZ = average(this.windowZ);

        // Stored after averaging, so the next push unwraps against this sample's unwrapped angle
        // rather than its raw reading; stored angles can therefore move past plus or minus pi over
        // time.
        this.lastX = fUnwrapAngle;
        this.lastY = fUnwrapAngle2;
        this.lastZ = fUnwrapAngle3;
    }

    public final Vector3 toVector3() {
        return new Vector3(this.smoothedX, this.smoothedY, this.smoothedZ);
    }

    public final void reset() {
        this.smoothedX = 0.0f;
        this.smoothedY = 0.0f;
        this.smoothedZ = 0.0f;
        this.lastX = 0.0f;
        this.lastY = 0.0f;
        this.lastZ = 0.0f;
        this.windowX.clear();
        this.windowY.clear();
        this.windowZ.clear();
    }

    // Shifts the new angle by a full turn when needed so it stays within pi of the previous one.
    public final float unwrapAngle(float newRaw, float lastAngle) {
        float delta = newRaw - lastAngle;
        // Only one full turn is applied, so a raw value more than three pi away from the last
        // angle still lands outside the pi range.
        if (delta > 3.1415927f) {
            delta -= 6.2831855f;
        } else if (delta < -3.1415927f) {
            delta += 6.2831855f;
        }
        return lastAngle + delta;
    }

    public final float average(List list) {
        // push always adds before averaging, so the list is never empty here; an empty list would
        // give 0/0, which is NaN for floats.
        return kotlin.collections.CollectionsKt.sumOfFloat((Iterable<Float>) list) / list.size();
    }
}
