/*
 * Draws tickValues as a row of lines scaleGap pixels apart, shifted left by scrollPos, so tick i
 * sits under the centre marker when scrollPos is i times scaleGap. Touch moves scrollPos through
 * moveTo, which rounds it to currentScaleIndex, consults the interceptor and reports changes. On
 * release an OverScroller runs a fling or a short glide, driven frame by frame from computeScroll,
 * and settle and finishSettle snap onto the tick and report the result. The settling flag marks a
 * running animation; the setters that jump to an index stop the scroller and clear it first.
 */
package com.belrorel.dwarflab.ui.widget.picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

import unnamed.ViewStyleableIds;

/**
 * A horizontal ruler of ticks, one per item of {@link #setTickValues}. The tick under the centre
 * marker is the chosen one: dragging or flinging moves the ticks, and the ruler settles on the
 * nearest tick. While it moves the listener hears {@code onChooseChanged} for each new tick, and
 * {@code onChooseResult} once it has settled.
 */
public class RulerView extends View {

    /** One tick of the ruler; its title is the label drawn under a large tick and as the result. */
    public interface RulerTickItem {
        String getTitle();
    }

    /**
     * onChooseChanged can fire many times during one drag or fling; onChooseResult fires once each
     * time the ruler settles, and from selectIndex, but not from setCurrentScaleIndex or
     * setTickValues.
     */
    public interface OnChooseResultListener {
        /** The ruler settled on this tick after a drag or fling, or {@link #selectIndex} chose it. */
        void onChooseResult(RulerTickItem item, int index);

        /** The tick under the centre marker changed while the ruler moves. */
        void onChooseChanged(RulerTickItem item, int index);
    }

    /** Asked before the ruler moves to another tick; returning false keeps the current one. */
    public interface OnScaleScrollInterceptor {
        /**
         * targetIndex can be several ticks from currentIndex when one move or animation frame
         * jumps past more than one tick.
         */
        boolean canScrollTo(int targetIndex, int currentIndex);
    }

    private final List<RulerTickItem> tickValues = new ArrayList<>();
    private int currentScaleIndex;
    /**
     * Pixels the ruler has moved from tick 0; moveTo keeps it between 0 and maxScroll.
     */
    private float scrollPos;

    private int bgColor;
    private boolean bgRoundRect;
    private float roundRadius;
    private int centerScaleColor;
    private int centerScaleTouchColor;
    private float centerScaleHeight;
    private int largeScaleColor;
    private float largeScaleHeight;
    private float largeScaleStroke;
    /**
     * Every this-many ticks, counted from largeScaleStartIndex, is large and labelled; kept at
     * least 1 because it is used as a modulus.
     */
    private int largeScaleInterval;
    private int largeScaleStartIndex;
    private int smallScaleColor;
    private float smallScaleHeight;
    private float smallScaleStroke;
    private int scaleNumColor;
    private float scaleNumTextSize;
    private int resultNumColor;
    private int resultNumHighLightColor;
    private float resultNumTextSize;
    private float rulerToResultGap;
    /**
     * Pixels between neighbouring ticks, and the divisor that turns scrollPos into an index.
     */
    private int scaleGap;
    private boolean showScaleResult;
    private boolean showCenterScale = true;
    private boolean dragEnable = true;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bgRect = new RectF();
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private float lastX;
    private float downX;
    /**
     * Set once the finger has passed touchSlop; only then do moves scroll the ruler, and a release
     * is no longer a click.
     */
    private boolean dragging;
    /**
     * A finger is down; switches the marker and result text to their touch colours.
     */
    private boolean touching;
    /**
     * A glide or fling is running; computeScroll does nothing while this is false.
     */
    private boolean settling;

    private OnChooseResultListener onChooseResultListener;
    private OnScaleScrollInterceptor onScaleScrollInterceptor;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, ViewStyleableIds.RulerView, defStyleAttr, 0);
        bgColor = a.getColor(ViewStyleableIds.RulerView_rv_bgColor, Color.TRANSPARENT);
        bgRoundRect = a.getBoolean(ViewStyleableIds.RulerView_rv_isBgRoundRect, false);
        roundRadius = a.getDimension(ViewStyleableIds.RulerView_rv_roundRadius, dp(8));
        centerScaleColor = a.getColor(ViewStyleableIds.RulerView_rv_centerScaleColor, Color.rgb(0xE5, 0x39, 0x35));
        // The touch colours default to the normal ones, so they only differ when set in the
        // layout.
        centerScaleTouchColor = a.getColor(ViewStyleableIds.RulerView_rv_centerScaleTouchColor, centerScaleColor);
        centerScaleHeight = a.getDimension(ViewStyleableIds.RulerView_rv_centerScaleHeight, dp(28));
        largeScaleColor = a.getColor(ViewStyleableIds.RulerView_rv_largeScaleColor, Color.WHITE);
        largeScaleHeight = a.getDimension(ViewStyleableIds.RulerView_rv_largeScaleHeight, dp(20));
        largeScaleStroke = a.getDimension(ViewStyleableIds.RulerView_rv_largeScaleStroke, dp(2));
        largeScaleInterval = Math.max(1, a.getInt(ViewStyleableIds.RulerView_rv_largeScaleInterval, 10));
        largeScaleStartIndex = a.getInt(ViewStyleableIds.RulerView_rv_largeScaleStartIndex, 0);
        smallScaleColor = a.getColor(ViewStyleableIds.RulerView_rv_smallScaleColor, Color.GRAY);
        smallScaleHeight = a.getDimension(ViewStyleableIds.RulerView_rv_smallScaleHeight, dp(12));
        smallScaleStroke = a.getDimension(ViewStyleableIds.RulerView_rv_smallScaleStroke, dp(1));
        scaleNumColor = a.getColor(ViewStyleableIds.RulerView_rv_scaleNumColor, Color.LTGRAY);
        scaleNumTextSize = a.getDimension(ViewStyleableIds.RulerView_rv_scaleNumTextSize, sp(11));
        resultNumColor = a.getColor(ViewStyleableIds.RulerView_rv_resultNumColor, Color.WHITE);
        resultNumHighLightColor = a.getColor(ViewStyleableIds.RulerView_rv_resultNumHighLightColor, resultNumColor);
        resultNumTextSize = a.getDimension(ViewStyleableIds.RulerView_rv_resultNumTextSize, sp(16));
        rulerToResultGap = a.getDimension(ViewStyleableIds.RulerView_rv_rulerToResultGap, dp(8));
        scaleGap = a.getDimensionPixelSize(ViewStyleableIds.RulerView_rv_scaleGap, (int) dp(10));
        showScaleResult = a.getBoolean(ViewStyleableIds.RulerView_rv_showScaleResult, false);
        a.recycle();

        textPaint.setTextAlign(Paint.Align.CENTER);
        scroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        // Slop and fling thresholds come from ViewConfiguration already scaled for the screen
        // density.
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    // ---- data ----

    /** Replaces the ticks; null clears them. The current index is kept within the new list. */
    public void setTickValues(List<RulerTickItem> values) {
        tickValues.clear();
        if (values != null) {
            tickValues.addAll(values);
        }
        // A running fling would otherwise go on moving over the new list.
        scroller.forceFinished(true);
        settling = false;
        // E.g. index 7 with a new list of 5 ticks becomes 4; an empty list gives index 0.
        setIndexInternal(currentScaleIndex);
        requestLayout();
        invalidate();
    }

    public List<RulerTickItem> getTickValues() {
        // The live list itself; changing it directly neither moves nor redraws the ruler.
        return tickValues;
    }

    public int getCurrentScaleIndex() {
        return currentScaleIndex;
    }

    /** Moves the ruler to the tick without telling the listener. */
    public void setCurrentScaleIndex(int index) {
        scroller.forceFinished(true);
        settling = false;
        setIndexInternal(index);
        invalidate();
    }

    /** Moves the ruler to the tick and reports it to the listener as a result. */
    public void selectIndex(int index) {
        // Reports onChooseResult even when the index did not change, and with the clamped index
        // rather than the one passed.
        setCurrentScaleIndex(index);
        RulerTickItem item = getRulerTickItem();
        if (onChooseResultListener != null && item != null) {
            onChooseResultListener.onChooseResult(item, currentScaleIndex);
        }
    }

    /** The tick under the centre marker, or null when there are no ticks. */
    public RulerTickItem getRulerTickItem() {
        if (currentScaleIndex < 0 || currentScaleIndex >= tickValues.size()) {
            return null;
        }
        return tickValues.get(currentScaleIndex);
    }

    /** Stops any drag or fling and puts the current tick back under the centre marker. */
    public void resetScale() {
        scroller.forceFinished(true);
        settling = false;
        dragging = false;
        // Drops any partial drag offset, so the marker sits exactly on the tick again.
        scrollPos = currentScaleIndex * (float) scaleGap;
        invalidate();
    }

    private void setIndexInternal(int index) {
        int max = tickValues.size() - 1;
        // Clamped into the list, e.g. 9 with 5 ticks gives 4; with no ticks the index is 0.
        currentScaleIndex = max < 0 ? 0 : Math.max(0, Math.min(index, max));
        scrollPos = currentScaleIndex * (float) scaleGap;
    }

    // ---- appearance ----

    public void setShowCenterScale(boolean show) {
        showCenterScale = show;
        invalidate();
    }

    public boolean getShowCenterScale() {
        return showCenterScale;
    }

    public void setShowScaleResult(boolean show) {
        showScaleResult = show;
        requestLayout();
        invalidate();
    }

    public boolean getShowScaleResult() {
        return showScaleResult;
    }

    public void setDragEnable(boolean enable) {
        dragEnable = enable;
        if (!enable) {
            // Turning drag off snaps back to the current tick; later touches return false from
            // onTouchEvent.
            resetScale();
        }
    }

    public boolean getDragEnable() {
        return dragEnable;
    }

    public void setLargeScaleInterval(int interval) {
        largeScaleInterval = Math.max(1, interval);
        invalidate();
    }

    public int getLargeScaleInterval() {
        return largeScaleInterval;
    }

    public void setScaleGap(int gapPx) {
        // At least 1 so moveTo never divides by zero; scrollPos is rescaled so the same tick stays
        // centred.
        scaleGap = Math.max(1, gapPx);
        scrollPos = currentScaleIndex * (float) scaleGap;
        invalidate();
    }

    public int getScaleGap() {
        return scaleGap;
    }

    public void setCenterScaleColor(int color) {
        centerScaleColor = color;
        // Also sets the touch colour, so the marker no longer changes colour while touched.
        centerScaleTouchColor = color;
        invalidate();
    }

    public int getCenterScaleColor() {
        return centerScaleColor;
    }

    public void setLargeScaleColor(int color) {
        largeScaleColor = color;
        invalidate();
    }

    public int getLargeScaleColor() {
        return largeScaleColor;
    }

    public void setSmallScaleColor(int color) {
        smallScaleColor = color;
        invalidate();
    }

    public int getSmallScaleColor() {
        return smallScaleColor;
    }

    public void setResultNumColor(int color) {
        resultNumColor = color;
        // Also sets the highlight colour, so the result text keeps one colour while touched.
        resultNumHighLightColor = color;
        invalidate();
    }

    public int getResultNumColor() {
        return resultNumColor;
    }

    public void setOnChooseResultListener(OnChooseResultListener listener) {
        onChooseResultListener = listener;
    }

    public void setOnScaleScrollInterceptor(OnScaleScrollInterceptor interceptor) {
        onScaleScrollInterceptor = interceptor;
    }

    // ---- measure and draw ----

    private float resultHeight() {
        // Height of the result text row, zero when it is hidden; onMeasure and onDraw both use it
        // so the ticks start below the text.
        return showScaleResult ? resultNumTextSize + rulerToResultGap : 0f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room for the result row plus the taller of the centre marker and a large tick with its
        // label and 6dp.
        int wantedHeight = (int) (getPaddingTop() + getPaddingBottom() + resultHeight()
                + Math.max(centerScaleHeight, largeScaleHeight + scaleNumTextSize + dp(6)));
        // Asks for 200dp of width; resolveSize gives way to an exact or smaller limit from the
        // parent.
        int wantedWidth = getPaddingLeft() + getPaddingRight() + (int) dp(200);
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        if (bgColor != Color.TRANSPARENT) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(bgColor);
            // The background covers the whole view, padding included.
            bgRect.set(0, 0, width, getHeight());
            if (bgRoundRect) {
                canvas.drawRoundRect(bgRect, roundRadius, roundRadius, paint);
            } else {
                canvas.drawRect(bgRect, paint);
            }
        }
        float centerX = getPaddingLeft() + (width - getPaddingLeft() - getPaddingRight()) / 2f;
        float top = getPaddingTop();
        RulerTickItem current = getRulerTickItem();
        if (showScaleResult && current != null) {
            textPaint.setTextSize(resultNumTextSize);
            textPaint.setColor(touching ? resultNumHighLightColor : resultNumColor);
            textPaint.setFakeBoldText(true);
            // Baseline at top plus text size keeps the text below the top padding; String.valueOf
            // turns a null title into the text "null".
            canvas.drawText(String.valueOf(current.getTitle()), centerX, top + resultNumTextSize, textPaint);
            textPaint.setFakeBoldText(false);
        }
        float rulerTop = top + resultHeight();

        paint.setStyle(Paint.Style.STROKE);
        textPaint.setTextSize(scaleNumTextSize);
        textPaint.setColor(scaleNumColor);
        int count = tickValues.size();
        for (int i = 0; i < count; i++) {
            // E.g. scaleGap 10 and scrollPos 30: tick 3 is at centerX and tick 5 at centerX + 20.
            float x = centerX + i * (float) scaleGap - scrollPos;
            // Ticks more than largeScaleInterval gaps outside the view are skipped; the margin
            // lets large ticks just off an edge still draw their labels partly.
            if (x < -scaleGap * largeScaleInterval || x > width + scaleGap * largeScaleInterval) {
                continue;
            }
            // Java's % keeps the sign, so only exact multiples count on either side of the start:
            // start 3 and interval 5 mark 3, 8 and 13, but not 0.
            boolean large = ((i - largeScaleStartIndex) % largeScaleInterval) == 0;
            if (large) {
                paint.setColor(largeScaleColor);
                paint.setStrokeWidth(largeScaleStroke);
                canvas.drawLine(x, rulerTop, x, rulerTop + largeScaleHeight, paint);
                String title = tickValues.get(i).getTitle();
                if (title != null) {
                    canvas.drawText(title, x, rulerTop + largeScaleHeight + dp(4) + scaleNumTextSize, textPaint);
                }
            } else {
                paint.setColor(smallScaleColor);
                paint.setStrokeWidth(smallScaleStroke);
                canvas.drawLine(x, rulerTop, x, rulerTop + smallScaleHeight, paint);
            }
        }
        // Drawn after the ticks so it lies over them, 1.5 times as thick as a large tick.
        if (showCenterScale && count > 0) {
            paint.setColor(touching ? centerScaleTouchColor : centerScaleColor);
            paint.setStrokeWidth(largeScaleStroke * 1.5f);
            canvas.drawLine(centerX, rulerTop, centerX, rulerTop + centerScaleHeight, paint);
        }
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here lets the touch go to other views, and no velocity tracker is
        // started.
        if (!isEnabled() || !dragEnable || tickValues.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                settling = false;
                touching = true;
                dragging = false;
                downX = lastX = event.getX();
                if (getParent() != null) {
                    // The parent may not intercept while the finger is on the ruler, so a
                    // scrolling parent does not take horizontal drags.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float x = event.getX();
                if (!dragging && Math.abs(x - downX) > touchSlop) {
                    dragging = true;
                    // lastX is reset where the slop is crossed, so the ruler does not jump by the
                    // slop distance.
                    lastX = x;
                }
                if (dragging) {
                    // A finger moving left raises scrollPos, bringing higher ticks to the centre.
                    moveTo(scrollPos + (lastX - x));
                    lastX = x;
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                touching = false;
                // Velocity in pixels per second, capped at the system maximum.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float vx = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // A tap without a drag is a click; a cancel never is.
                if (!dragging && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                if (dragging && Math.abs(vx) > minFlingVelocity) {
                    settling = true;
                    // Negated because a rightward fling must lower scrollPos; bounded to 0 and
                    // maxScroll, the first and last tick.
                    scroller.fling((int) scrollPos, 0, (int) -vx, 0, 0, maxScroll(), 0, 0);
                    postInvalidateOnAnimation();
                } else {
                    // Slow releases and taps glide to the tick nearest the marker.
                    settle();
                }
                dragging = false;
                return true;
            }
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private int maxScroll() {
        // Position of the last tick; 0 for one tick or none.
        return Math.max(0, (tickValues.size() - 1) * scaleGap);
    }

    /** Moves the ticks to pos; each new tick under the marker is asked for and reported. */
    private void moveTo(float pos) {
        float clamped = Math.max(0f, Math.min(pos, maxScroll()));
        // E.g. scaleGap 10 and pos 26 give tick 3; a fast move can skip ticks, and only the tick
        // reached is asked for and reported.
        int target = Math.round(clamped / scaleGap);
        if (target != currentScaleIndex) {
            if (onScaleScrollInterceptor != null && !onScaleScrollInterceptor.canScrollTo(target, currentScaleIndex)) {
                // Held at the edge of the last allowed tick.
                float limit = currentScaleIndex * (float) scaleGap + (target > currentScaleIndex ? scaleGap / 2f - 1 : -scaleGap / 2f + 1);
                // E.g. current 2, target 3 and scaleGap 10 give 24, which still rounds to 2; with
                // the scroller stopped, computeScroll then glides back to 20.
                scrollPos = limit;
                scroller.forceFinished(true);
                invalidate();
                return;
            }
            currentScaleIndex = target;
            scrollPos = clamped;
            RulerTickItem item = getRulerTickItem();
            if (onChooseResultListener != null && item != null) {
                onChooseResultListener.onChooseChanged(item, currentScaleIndex);
            }
        } else {
            scrollPos = clamped;
        }
        invalidate();
    }

    /** Glides to the current tick, then reports it as the result. */
    private void settle() {
        settling = true;
        // Target in whole pixels like the scroller, with the start rounded to match.
        int target = currentScaleIndex * scaleGap;
        int start = Math.round(scrollPos);
        if (start == target) {
            finishSettle();
        } else {
            // A 150 ms glide; computeScroll drives it from the next frame.
            scroller.startScroll(start, 0, target - start, 0, 150);
            postInvalidateOnAnimation();
        }
    }

    private void finishSettle() {
        settling = false;
        // Snaps the float position exactly, dropping rounding left by the scroller.
        scrollPos = currentScaleIndex * (float) scaleGap;
        invalidate();
        RulerTickItem item = getRulerTickItem();
        if (onChooseResultListener != null && item != null) {
            onChooseResultListener.onChooseResult(item, currentScaleIndex);
        }
    }

    @Override
    public void computeScroll() {
        // Runs on every draw; only an animation started by settle or a fling in onTouchEvent is
        // driven.
        if (!settling) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            // May report onChooseChanged for ticks reached during the fling.
            moveTo(scroller.getCurrX());
            // A callback from moveTo may have stopped the animation, for instance through
            // setCurrentScaleIndex or setTickValues.
            if (!settling) {
                return;
            }
            // A fling usually ends between ticks, so a short glide is started to reach the tick; a
            // finished glide lands on it and reports the result.
            if (scroller.isFinished()) {
                if (Math.round(scrollPos) == currentScaleIndex * scaleGap) {
                    finishSettle();
                } else {
                    settle();
                }
            } else {
                postInvalidateOnAnimation();
            }
        } else {
            // The scroller had already stopped, as when the interceptor refused a tick; glide back
            // or report.
            if (Math.round(scrollPos) == currentScaleIndex * scaleGap) {
                finishSettle();
            } else {
                settle();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animation so no frames are driven for a detached view.
        scroller.forceFinished(true);
        settling = false;
    }
}
