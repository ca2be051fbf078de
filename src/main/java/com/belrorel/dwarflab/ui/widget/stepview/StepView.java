/*
 * Draws a horizontal row of numbered circles joined by lines. Colours, sizes and labels are read
 * once from styled attributes in the constructor. goToStep and setFinished change the shown state
 * and ask for a redraw. On each pass, onDraw works out every circle and line position from the
 * current width, drawing the lines first and the circles over them. A forward move can animate
 * lineProgress, which affects only the segment leading into the current step, and detaching
 * cancels that animation.
 */
package com.belrorel.dwarflab.ui.widget.stepview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import unnamed.StyleIds2;
import unnamed.ViewStyleableIds;

/**
 * A row of numbered steps joined by lines, with an optional label under each. Steps before the
 * current one are done (done colours, a tick instead of the number), the current one is selected
 * and later ones are next. Once finished, every step is done.
 */
public class StepView extends View {

    /**
     * Empty rather than null when there is no steps attribute, so onMeasure and onDraw can test
     * its length directly.
     */
    private CharSequence[] labels = new CharSequence[0];
    /**
     * At least labels.length, so every label has a circle; it can be larger, and the extra steps
     * are drawn without labels.
     */
    private int stepCount;
    private int currentStep;
    /**
     * While true this overrides currentStep, so every circle and line is drawn done; goToStep
     * clears it.
     */
    private boolean finished;
    /** 0..1, how far the line into the current step is drawn while moving to it. */
    private float lineProgress = 1f;
    /**
     * Kept so that a later goToStep or a detach can cancel a line animation that is still running.
     */
    private ValueAnimator animator;

    private final int selectedCircleColor;
    private final int doneCircleColor;
    private final int nextCircleColor;
    private final int doneLineColor;
    private final int nextLineColor;
    private final int doneMarkColor;
    private final int nextNumberColor;
    private final int selectedNumberColor;
    private final int doneTextColor;
    private final int nextTextColor;
    private final int selectedTextColor;
    /**
     * The larger of the selected and done radius attributes; this one radius is used for every
     * circle and for all layout maths.
     */
    private final float circleRadius;
    private final float lineWidth;
    private final float stepPadding;
    private final float textPadding;
    private final int animationDuration;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, ViewStyleableIds.StepView, defStyleAttr, StyleIds2.StepView);
        selectedCircleColor = a.getColor(ViewStyleableIds.StepView_sv_selectedCircleColor, Color.rgb(0x1E, 0x88, 0xE5));
        doneCircleColor = a.getColor(ViewStyleableIds.StepView_sv_doneCircleColor, selectedCircleColor);
        nextCircleColor = a.getColor(ViewStyleableIds.StepView_sv_nextStepCircleColor, Color.LTGRAY);
        doneLineColor = a.getColor(ViewStyleableIds.StepView_sv_doneStepLineColor, doneCircleColor);
        nextLineColor = a.getColor(ViewStyleableIds.StepView_sv_nextStepLineColor, nextCircleColor);
        doneMarkColor = a.getColor(ViewStyleableIds.StepView_sv_doneStepMarkColor, Color.WHITE);
        nextNumberColor = a.getColor(ViewStyleableIds.StepView_sv_nextStepNumberColor, Color.DKGRAY);
        selectedNumberColor = a.getColor(ViewStyleableIds.StepView_sv_selectedStepNumberColor, Color.WHITE);
        doneTextColor = a.getColor(ViewStyleableIds.StepView_sv_doneTextColor, Color.GRAY);
        nextTextColor = a.getColor(ViewStyleableIds.StepView_sv_nextTextColor, Color.GRAY);
        selectedTextColor = a.getColor(ViewStyleableIds.StepView_sv_selectedTextColor, Color.BLACK);
        circleRadius = Math.max(a.getDimension(ViewStyleableIds.StepView_sv_selectedCircleRadius, dp(12)),
                a.getDimension(ViewStyleableIds.StepView_sv_doneCircleRadius, dp(12)));
        lineWidth = a.getDimension(ViewStyleableIds.StepView_sv_stepLineWidth, dp(1));
        stepPadding = a.getDimension(ViewStyleableIds.StepView_sv_stepPadding, dp(4));
        textPadding = a.getDimension(ViewStyleableIds.StepView_sv_textPadding, dp(8));
        numberPaint.setTextSize(a.getDimension(ViewStyleableIds.StepView_sv_stepNumberTextSize, dp(12)));
        textPaint.setTextSize(a.getDimension(ViewStyleableIds.StepView_sv_textSize, dp(12)));
        animationDuration = a.getInt(ViewStyleableIds.StepView_sv_animationDuration, 300);
        CharSequence[] steps = a.getTextArray(ViewStyleableIds.StepView_sv_steps);
        if (steps != null) {
            labels = steps;
        }
        // Example: four labels and sv_stepsNumber 2 give 4 steps; no labels and no sv_stepsNumber
        // give the default 3.
        stepCount = Math.max(labels.length, a.getInt(ViewStyleableIds.StepView_sv_stepsNumber, labels.length > 0 ? labels.length : 3));
        a.recycle();
        numberPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(lineWidth);
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /** The selected step, counted from 0. */
    public int getCurrentStep() {
        return currentStep;
    }

    /** Selects the step; with animate, the line into it is drawn over the animation time. */
    public void goToStep(int step, boolean animate) {
        // Clamps into 0..stepCount-1; with stepCount 0, min gives step or -1 and max then lifts it
        // to 0.
        int target = Math.max(0, Math.min(step, stepCount - 1));
        finished = false;
        if (animator != null) {
            animator.cancel();
        }
        // Taken before currentStep is overwritten; moving back, or to the same step, always jumps
        // straight to the full line.
        boolean forward = target > currentStep;
        currentStep = target;
        // A detached view skips the animation, and a new animator restarts lineProgress at 0 even
        // if the cancelled one had got part way.
        if (animate && forward && isAttachedToWindow()) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(animationDuration);
            animator.addUpdateListener(va -> {
                lineProgress = (float) va.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            lineProgress = 1f;
            invalidate();
        }
    }

    /** Marks every step done, or returns to showing the current one selected. */
    public void setFinished(boolean finished) {
        // currentStep is left as it is, so setFinished(false) shows the same selection again.
        this.finished = finished;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The label band is textPadding plus 1.3 text sizes, or nothing without labels. Example:
        // radius 36px, no padding and no labels give (int)(72 + 0 + 1) = 73px.
        float textHeight = labels.length > 0 ? textPadding + textPaint.getTextSize() * 1.3f : 0f;
        int height = (int) (getPaddingTop() + getPaddingBottom() + circleRadius * 2 + textHeight + 1);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (stepCount <= 0) {
            return;
        }
        // left and right are the centres of the first and last circles, and gap spaces the rest
        // evenly. Example: width 400, no padding, radius 20 and three steps give left 20, right
        // 380, gap 180 and centres 20, 200, 380.
        float left = getPaddingLeft() + circleRadius;
        float right = getWidth() - getPaddingRight() - circleRadius;
        float cy = getPaddingTop() + circleRadius;
        float gap = stepCount > 1 ? (right - left) / (stepCount - 1) : 0f;
        for (int i = 0; i + 1 < stepCount; i++) {
            // Each segment runs between the circle edges, each pushed in by stepPadding. With the
            // example above and stepPadding 8, segment 0 spans 48..172; a segment with no positive
            // length is skipped.
            float x1 = left + gap * i + circleRadius + stepPadding;
            float x2 = left + gap * (i + 1) - circleRadius - stepPadding;
            if (x2 <= x1) {
                continue;
            }
            // Segment i ends at step i+1. It is done once step i+1 lies behind the current step,
            // and it is the entering segment when step i+1 is current.
            boolean done = finished || i + 1 < currentStep;
            boolean entering = !finished && i + 1 == currentStep;
            // The next-colour line is always drawn in full, and the done colour is laid over it.
            // For the entering segment only the lineProgress fraction is covered: 0.5 on 48..172
            // reaches 110.
            paint.setColor(nextLineColor);
            canvas.drawLine(x1, cy, x2, cy, paint);
            if (done || entering) {
                paint.setColor(doneLineColor);
                canvas.drawLine(x1, cy, done ? x2 : x1 + (x2 - x1) * lineProgress, cy, paint);
            }
        }
        for (int i = 0; i < stepCount; i++) {
            float cx = left + gap * i;
            boolean done = finished || i < currentStep;
            boolean selected = !finished && i == currentStep;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(done ? doneCircleColor : selected ? selectedCircleColor : nextCircleColor);
            canvas.drawCircle(cx, cy, circleRadius, paint);
            // Ascent is negative, so this baseline puts the middle of the text box at cy and
            // centres the number or tick vertically.
            float baseline = cy - (numberPaint.descent() + numberPaint.ascent()) / 2f;
            if (done) {
                numberPaint.setColor(doneMarkColor);
                canvas.drawText("\u2713", cx, baseline, numberPaint);
            } else {
                numberPaint.setColor(selected ? selectedNumberColor : nextNumberColor);
                canvas.drawText(String.valueOf(i + 1), cx, baseline, numberPaint);
            }
            // The label baseline sits textPadding plus one text size below the bottom edge of the
            // circle.
            if (i < labels.length) {
                textPaint.setColor(done ? doneTextColor : selected ? selectedTextColor : nextTextColor);
                canvas.drawText(String.valueOf(labels[i]), cx, cy + circleRadius + textPadding + textPaint.getTextSize(), textPaint);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Reset so that a view attached again shows the full line rather than one frozen part way
        // at cancel time.
        lineProgress = 1f;
    }
}
