/*
 * Draws a rounded track with a lighter bar filled from the bottom in proportion to an integer
 * value clamped to 0..100, with the number printed near the bottom. A drag maps each touch's
 * height to a value and redraws, and the listener hears the start, each real change and the end.
 * setValue only stores and redraws, so no listener hears values set in code.
 */
package com.belrorel.dwarflab.camera.view.module;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical slider for a value 0..100 (the joystick speed): a rounded track filled from the bottom
 * up to the value. Dragging sets the value at the finger and reports it to the listener.
 */
public class BoxVertical extends View {

    /**
     * Callbacks of one drag: onStartTrackingTouch on press, onPointsChanged only when the value
     * really changes, and onStopTrackingTouch on release or cancel.
     */
    public interface OnValuesChangeListener {
        void onPointsChanged(BoxVertical boxedPoints, int points);

        void onStartTrackingTouch(BoxVertical boxVertical);

        void onStopTrackingTouch(BoxVertical boxVertical);
    }

    private static final int MAX = 100;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int value = MAX / 2;
    private OnValuesChangeListener listener;

    public BoxVertical(Context context) {
        this(context, null);
    }

    public BoxVertical(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoxVertical(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(0x66000000);
        fillPaint.setColor(0xCCFFFFFF);
        textPaint.setColor(0xFF202020);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // A text size of 12 scaled pixels, so it follows the user's font size setting.
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnBoxedPointsChangeListener(OnValuesChangeListener listener) {
        this.listener = listener;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = Math.max(0, Math.min(MAX, value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getWidth() / 4f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // Only the top edge moves: with height 200 and value 25 the fill spans y 150..200.
        rect.top = getHeight() * (1f - value / (float) MAX);
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
        // The baseline sits one text size above the bottom, and the CENTER alignment centres the
        // text on the middle x.
        canvas.drawText(String.valueOf(value), getWidth() / 2f, getHeight() - textPaint.getTextSize(), textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A zero height would divide by zero in updateFromTouch. Returning false on the press also
        // drops the rest of that gesture.
        if (!isEnabled() || getHeight() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this);
                updateFromTouch(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                updateFromTouch(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this);
                return true;
            default:
                return true;
        }
    }

    private void updateFromTouch(float y) {
        // The top maps to 100 and the bottom to 0: height 200 and y 50 give round(0.75 × 100) =
        // 75. A finger dragged above or below the view clamps to 100 or 0.
        int newValue = Math.round((1f - y / getHeight()) * MAX);
        newValue = Math.max(0, Math.min(MAX, newValue));
        if (newValue != value) {
            value = newValue;
            invalidate();
            if (listener != null) listener.onPointsChanged(this, value);
        }
    }
}
