package com.belrorel.dwarflab.camera.view.module;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Watches a view's touches: once a finger stays down for the long-press time without moving
 * away, the listener gets that press (ACTION_DOWN) and every later event of the gesture up to
 * ACTION_UP, e.g. to drag the view. Shorter touches reach the view as usual (clicks keep working).
 */
public class LongPressHandler implements View.OnTouchListener {
    public interface OnLongPressListener {
        boolean onLongPressed(MotionEvent event);
    }

    private final View view;
    private final int touchSlop;
    private OnLongPressListener listener;
    private MotionEvent downEvent;
    private boolean pressed;
    private final Runnable longPress = () -> {
        pressed = true;
        if (listener != null && downEvent != null) listener.onLongPressed(downEvent);
    };

    public LongPressHandler(View view) {
        this.view = view;
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    public void setOnLongPressListener(OnLongPressListener listener) {
        this.listener = listener;
        view.setOnTouchListener(listener == null ? null : this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (downEvent != null) downEvent.recycle();
            downEvent = MotionEvent.obtain(event);
            pressed = false;
            v.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
            return false;
        }
        boolean end = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        if (!pressed) {
            if (end || (downEvent != null && Math.hypot(event.getRawX() - downEvent.getRawX(), event.getRawY() - downEvent.getRawY()) > touchSlop)) {
                v.removeCallbacks(longPress);
            }
            return false;
        }
        if (listener != null) listener.onLongPressed(event);
        if (end) pressed = false;
        return true;
    }
}
