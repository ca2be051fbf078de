/*
 * Draws a round gauge whose state lives in a few fields, each setter redrawing. In the normal mode
 * it draws a 270° track with the progress as a share of it; while the rotator runs it draws a full
 * circle with an arc turned by rotation. An animator writes rotation and redraws on each frame,
 * and it is cancelled when the view leaves the window.
 */
package com.belrorel.dwarflab.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A round progress gauge: a 270° track with the progress (0 to 100) drawn over it, the percent in
 * the middle and a label under it. While indeterminate, the arc turns round the track.
 */
public class ArcSeekBar extends View {

    /**
     * Canvas angles run clockwise from three o'clock, so the track starts at lower left (135°) and
     * ends at lower right (45°), leaving a gap at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private int progress;
    private boolean showPercentText = true;
    private boolean showLabel;
    private String labelText = "";
    /**
     * Turn of the arc in degrees, 0 to 360, written by the animator and read by onDraw.
     */
    private float rotation;
    private ValueAnimator rotator;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint percentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    public ArcSeekBar(Context context) {
        this(context, null);
    }

    public ArcSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both arcs use the same 8 dp stroke; onDraw reads it back from the track paint to inset
        // the radius.
        float stroke = dp(8);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.rgb(0x44, 0x44, 0x44));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        percentPaint.setTextAlign(Paint.Align.CENTER);
        percentPaint.setTextSize(sp(32));
        percentPaint.setColor(Color.WHITE);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(sp(14));
        labelPaint.setColor(Color.LTGRAY);
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    public void setProgress(int progress) {
        // Clamped to 0..100, so 150 shows as 100 and -5 as 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setShowPercentText(boolean show) {
        showPercentText = show;
        invalidate();
    }

    public boolean isShowPercentText() {
        return showPercentText;
    }

    public void setShowLabel(boolean show) {
        showLabel = show;
        invalidate();
    }

    public void setLabelText(String text) {
        // Null is stored as empty so onDraw's isEmpty check needs no null test.
        labelText = text == null ? "" : text;
        invalidate();
    }

    /** Starts turning the progress arc round the track. */
    public void animateIndeterminate() {
        // A rotator that was created but is no longer running counts as stopped, so a new one
        // replaces it.
        if (isRotating()) {
            return;
        }
        // One full turn every 1.2 s at steady speed, repeated until cancelled.
        rotator = ValueAnimator.ofFloat(0f, 360f);
        rotator.setDuration(1200);
        rotator.setRepeatCount(ValueAnimator.INFINITE);
        rotator.setInterpolator(new LinearInterpolator());
        rotator.addUpdateListener(a -> {
            rotation = (float) a.getAnimatedValue();
            invalidate();
        });
        rotator.start();
    }

    public void stopAnimateIndeterminate() {
        if (rotator != null) {
            rotator.cancel();
            rotator = null;
        }
        // Resetting the turn makes the next draw the static gauge at its usual start.
        rotation = 0f;
        invalidate();
    }

    public boolean isRotating() {
        return rotator != null && rotator.isRunning();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 200 dp square; resolveSize lets an exact or smaller parent size win.
        int size = (int) dp(200);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = trackPaint.getStrokeWidth();
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Insetting by a whole stroke keeps the arcs and their round caps inside the content, e.g.
        // 200 px of content with a 20 px stroke gives radius 80.
        float radius = size / 2f - stroke;
        // A view too small for the stroke draws nothing, the texts included.
        if (radius <= 0) {
            return;
        }
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Disabled dims only the progress arc, not the track or texts.
        progressPaint.setAlpha(isEnabled() ? 255 : 110);
        if (isRotating()) {
            canvas.drawArc(arcRect, 0, 360, false, trackPaint);
            // Spinning, the arc is a share of the full circle with a floor of 10: progress 0 gives
            // 36°, 50 gives 180°.
            float sweep = Math.max(progress, 10) * 3.6f;
            canvas.drawArc(arcRect, START_ANGLE + rotation, sweep, false, progressPaint);
        } else {
            canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
            if (progress > 0) {
                // Stopped, the arc is a share of 270°, e.g. progress 50 sweeps 135°.
                canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * progress / 100f, false, progressPaint);
            }
        }
        if (showPercentText) {
            // drawText takes the baseline as y, so a third of the text size below centre roughly
            // centres the digits.
            canvas.drawText(progress + "%", cx, cy + percentPaint.getTextSize() / 3f, percentPaint);
        }
        if (showLabel && !labelText.isEmpty()) {
            // Under the percent the label sits 1.6 label heights below its baseline; alone it is
            // centred like the percent.
            float y = showPercentText ? cy + percentPaint.getTextSize() / 3f + labelPaint.getTextSize() * 1.6f : cy + labelPaint.getTextSize() / 3f;
            canvas.drawText(labelText, cx, y, labelPaint);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Redrawn so the progress arc's alpha follows the new enabled state.
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animator from invalidating a view that is no longer shown.
        if (rotator != null) {
            rotator.cancel();
            rotator = null;
        }
    }
}
