/*
 * Draws twelve spokes whose brightness depends on their distance behind a head index. A runnable
 * posted on the view every 80 ms moves the head one spoke and redraws, and it posts itself again
 * only while running is set. start and stop switch that flag and the pending runnable; detaching
 * removes the runnable but keeps the flag, so attaching again resumes.
 */
package com.belrorel.dwarflab.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A busy indicator of twelve spokes round a centre; while started, the bright spoke steps round
 * the circle, the ones behind it fading.
 */
public class UIActivityIndicatorView extends View {

    private static final int SPOKES = 12;
    private static final long STEP_MS = 80;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the brightest spoke, 0 to 11.
     */
    private int head;
    private boolean running;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // Wraps 11 back to 0; with running cleared no further step is posted, so stop ends the
            // loop.
            head = (head + 1) % SPOKES;
            invalidate();
            if (running) {
                postDelayed(this, STEP_MS);
            }
        }
    };

    public UIActivityIndicatorView(Context context) {
        this(context, null);
    }

    public UIActivityIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIActivityIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        // Removing first leaves at most one step pending.
        removeCallbacks(step);
        postDelayed(step, STEP_MS);
    }

    public void stop() {
        running = false;
        removeCallbacks(step);
    }

    public boolean isAnimating() {
        return running;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        // Spokes are a fifth of the radius thick, so they scale with the view.
        paint.setStrokeWidth(radius / 5f);
        for (int i = 0; i < SPOKES; i++) {
            // Steps the spoke is behind the head: head 3 gives spoke 1 age 2 and spoke 5 age 10.
            // Alpha falls from 255 at age 0 to 72 at age 11, as 11 * 200 / 12 is 183 in integer
            // division.
            int age = (head - i + SPOKES) % SPOKES;
            paint.setAlpha(255 - age * 200 / SPOKES);
            canvas.save();
            // Each spoke is a 30° turn of one vertical line about the centre.
            canvas.rotate(i * 360f / SPOKES, cx, cy);
            // Runs from 45% to 90% of the radius above the centre, leaving an empty hub.
            canvas.drawLine(cx, cy - radius * 0.45f, cx, cy - radius * 0.9f, paint);
            canvas.restore();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // running stays set, so onAttachedToWindow can post the step again.
        removeCallbacks(step);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            removeCallbacks(step);
            postDelayed(step, STEP_MS);
        }
    }
}
