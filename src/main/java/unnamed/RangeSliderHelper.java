/*
 * Forwards a value change to a RangeSlider listener. The slider argument is cast, so any other
 * type throws ClassCastException.
 */
package unnamed;

import com.google.android.material.slider.RangeSlider;

public abstract class RangeSliderHelper {
    public static void dispatchValueChange(RangeSlider.OnChangeListener listener, Object slider, float value, boolean fromUser) {
        listener.onValueChange((RangeSlider) slider, value, fromUser);
    }
}
