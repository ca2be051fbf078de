/*
 * Gesture listener that turns a fling into a wheel scroll by the vertical velocity and consumes
 * every fling.
 */
package unnamed;

import ando.widget.wheelview.WheelView;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class WheelFlingListener extends GestureDetector.SimpleOnGestureListener {
    public final WheelView wheelView;

    public WheelFlingListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Horizontal velocity and both motion events are ignored.
        this.wheelView.scrollBy(velocityY);
        return true;
    }
}
