/*
 * Spins without an animator: each onDraw works out the arc's start and length from the time since
 * the first draw, then asks for another frame. The loop keeps going only while the view is visible
 * and attached; once it stops, only another invalidate starts it again.
 */
package com.belrorel.dwarflab.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * The spinner of the loading dialog: an arc that turns round while the view is shown, growing and
 * shrinking as it goes.
 */
public class MDProgressWheel extends View {

    private static final float DEGREES_PER_SECOND = 230f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * -1 means not drawn yet; the first onDraw records the clock, and the value is not reset
     * afterwards.
     */
    private long startTime = -1;

    public MDProgressWheel(Context context) {
        this(context, null);
    }

    public MDProgressWheel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MDProgressWheel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        if (startTime < 0) {
            startTime = now;
        }
        float seconds = (now - startTime) / 1000f;
        // Turns at 230° a second, wrapped to a circle: at 2 s, 460° becomes 100°.
        float start = (seconds * DEGREES_PER_SECOND) % 360f;
        // Length swings between 40° and 270° every 2 s: at 0 s the cosine is 1, giving 40°; at 1 s
        // it is -1, giving 270°.
        float sweep = 40f + 230f * (float) (0.5 - 0.5 * Math.cos(seconds * Math.PI));
        float half = paint.getStrokeWidth() / 2f;
        // Inset by half the stroke, since the stroke is centred on the oval, so it stays inside
        // the padding.
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(oval, start, sweep, false, paint);
        // No next frame is asked for while hidden or detached, which ends the loop.
        if (getVisibility() == VISIBLE && isAttachedToWindow()) {
            postInvalidateOnAnimation();
        }
    }
}
