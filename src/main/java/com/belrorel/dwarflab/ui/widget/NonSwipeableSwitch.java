/*
 * A Switch that ignores drag gestures: it handles every touch event itself without passing any to
 * Switch, and toggles only through performClick when the finger lifts within 5 pixels of where it
 * went down.
 */
package com.belrorel.dwarflab.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Switch;

public class NonSwipeableSwitch extends Switch {
    /**
     * X position of the last ACTION_DOWN, kept so ACTION_UP can measure how far the finger
     * travelled.
     */
    public float downX = 0;

    public NonSwipeableSwitch(Context context) {
        super(context);
    }

    public NonSwipeableSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonSwipeableSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;

            case MotionEvent.ACTION_MOVE:
                float distance = Math.abs(event.getX() - downX);
                return true;

            case MotionEvent.ACTION_UP:
                // Example: down at x 100 and up at 103 gives a distance of 3, which counts as a
                // click; up at 110 gives 10, so nothing toggles.
                if (Math.abs(event.getX() - downX) < 5) {
                    // 如果滑动的距离小于一定值，认为是点击操作，等同于执行onClick事件。
                    performClick();
                }
                return true;
        }
        return true;
    }
}
