/*
 * Stand-in for RangeSeekBar (com.jaygoo.widget), not the library: a one-thumb seek bar over 0..100
 * (left to right, or bottom to top for the vertical kind). Dragging moves the thumb and reports the
 * value as leftValue and rightValue; while dragging, the value shows beside the thumb in the
 * indicator's decimal format.
 */
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;

public class RangeSeekBar extends View {

    /**
     * The range is fixed at 0 to 100 in this stub, unlike the library, where the bounds can be
     * changed (for example with setRange).
     */
    private static final float MIN = 0f;
    private static final float MAX = 100f;

    private final boolean vertical;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private float value = MIN;
    private boolean tracking;
    private DecimalFormat indicatorFormat = new DecimalFormat("0");
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    RangeSeekBar(Context context, AttributeSet attrs, boolean vertical) {
        // The attrs are handed only to View, so colours, sizes and mode set in XML have no effect
        // here. The fixed values below stand in for the library's own styleable attributes.
        super(context, attrs);
        this.vertical = vertical;
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        thumbRadius = 10 * dp;
        trackPaint.setColor(0xFF9E9E9E);
        trackPaint.setStrokeWidth(3 * dp);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFFFF9800);
        progressPaint.setStrokeWidth(3 * dp);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(0xFFFFFFFF);
        thumbPaint.setShadowLayer(2 * dp, 0, dp, 0x80000000);
        textPaint.setColor(0xFFFF9800);
        textPaint.setTextSize(12 * dp);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(float progress) {
        value = Math.max(MIN, Math.min(MAX, progress));
        invalidate();
        if (listener != null) {
            // Left and right both carry the one thumb's value, because this stub draws a single
            // thumb. In its range mode the library has two thumbs with separate values.
            listener.onRangeChanged(this, value, value, false);
        }
    }

    public void setIndicatorTextDecimalFormat(String pattern) {
        indicatorFormat = new DecimalFormat(pattern);
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    private float trackStart() {
        return vertical ? getHeight() - getPaddingBottom() - thumbRadius : getPaddingLeft() + thumbRadius;
    }

    private float trackEnd() {
        return vertical ? getPaddingTop() + thumbRadius : getWidth() - getPaddingRight() - thumbRadius;
    }

    private float positionOf(float v) {
        return trackStart() + (trackEnd() - trackStart()) * (v - MIN) / (MAX - MIN);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float across = vertical ? getWidth() / 2f : getHeight() / 2f;
        float start = trackStart();
        float end = trackEnd();
        float at = positionOf(value);
        if (vertical) {
            canvas.drawLine(across, start, across, end, trackPaint);
            canvas.drawLine(across, start, across, at, progressPaint);
            canvas.drawCircle(across, at, thumbRadius, thumbPaint);
        } else {
            canvas.drawLine(start, across, end, across, trackPaint);
            canvas.drawLine(start, across, at, across, progressPaint);
            canvas.drawCircle(at, across, thumbRadius, thumbPaint);
        }
        if (tracking) {
            String text = indicatorFormat.format(value);
            if (vertical) {
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(text, across + thumbRadius * 1.5f, at - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
            } else {
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, at, across - thumbRadius * 1.5f, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float along = vertical ? event.getY() : event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracking = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, true);
                }
                moveTo(along);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(along);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveTo(along);
                tracking = false;
                invalidate();
                if (listener != null) {
                    listener.onStopTrackingTouch(this, true);
                }
                return true;
            default:
                return true;
        }
    }

    private void moveTo(float along) {
        float span = trackEnd() - trackStart();
        if (span == 0) {
            return;
        }
        float fraction = Math.max(0f, Math.min(1f, (along - trackStart()) / span));
        value = MIN + fraction * (MAX - MIN);
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, value, value, true);
        }
    }
}
