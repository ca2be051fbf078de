/*
 * Interpolates a 2D point between a keyframe's start and end values, letting a value callback
 * supply the point first.
 */
package unnamed;

import java.util.List;

public class PointKeyframeEvaluator extends KeyframeEvaluator {
    public final PointValue result = new PointValue();

    public PointKeyframeEvaluator(List keyframes) {
        super(keyframes);
    }

    @Override
    public PointValue interpolate(KeyframeData keyframe, float progress) {
        Object start = keyframe.startValue;
        Object end = keyframe.endValue;
        if (start == null || end == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        PointValue startValue = (PointValue) start;
        PointValue endValue = (PointValue) end;
        // A non-null callback result is returned as it is, and a null one falls through to
        // MiscUtils.lerp on each axis.
        if (this.valueCallback != null) {
            PointValue value = (PointValue) this.valueCallback.getValue(
                    keyframe.startFrame,
                    keyframe.endFrame,
                    startValue,
                    endValue,
                    progress,
                    this.getStartProgress(),
                    this.getEndProgress());
            if (value != null) {
                return value;
            }
        }
        // The same result object is filled and returned on every call that reaches this line, so a
        // caller that keeps the point must copy it before the next interpolation.
        result.set(MiscUtils.lerp(startValue.getX(), endValue.getX(), progress), MiscUtils.lerp(startValue.getY(), endValue.getY(), progress));
        return result;
    }
}
