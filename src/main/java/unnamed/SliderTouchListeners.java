/*
 * Static helpers that cast an untyped slider to RangeSlider and pass it to the listener's start or
 * stop tracking callback. Any other object type throws ClassCastException before the listener
 * runs.
 */
package unnamed;

import com.google.android.material.slider.RangeSlider;

public abstract class SliderTouchListeners {
   public static void notifyStartTrackingTouch(RangeSlider.OnSliderTouchListener listener, Object slider) {
      listener.onStartTrackingTouch((RangeSlider) slider);
   }

   public static void notifyStopTrackingTouch(RangeSlider.OnSliderTouchListener listener, Object slider) {
      listener.onStopTrackingTouch((RangeSlider) slider);
   }
}
