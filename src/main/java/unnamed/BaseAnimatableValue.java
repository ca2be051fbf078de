/*
 * Holds the keyframe list behind an animatable value and answers whether that list describes a
 * value that never changes.
 */
package unnamed;

import com.airbnb.lottie.model.animatable.AnimatableValue;

import java.util.Arrays;
import java.util.List;

public abstract class BaseAnimatableValue implements AnimatableValue {
    public final List values;

    public BaseAnimatableValue(List values) {
        this.values = values;
    }

    @Override // com.airbnb.lottie.model.animatable.AnimatableValue
    public boolean k() {
        // The value is static when there are no keyframes, or exactly one keyframe that reports
        // itself static; two or more keyframes count as animated even if each is static.
        if (this.values.isEmpty() || (this.values.size() == 1 && ((KeyframeItem) this.values.get(0)).isStatic())) {
            return true;
        }
        return false;
    }

    @Override // com.airbnb.lottie.model.animatable.AnimatableValue
    public List m() {
        // Returns the stored list itself, so changes made through it show up in this value.
        return this.values;
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // An empty list yields an empty string.
        if (!this.values.isEmpty()) {
            stringBuilder.append("values=");
            stringBuilder.append(Arrays.toString(this.values.toArray()));
        }
        return stringBuilder.toString();
    }
}
