/*
 * A horizontal slider that maps an integer between minValue and maxValue onto a track. It
 * highlights the span between defaultValue and currentValue, draws a thumb at each, and prints
 * currentValue above the current thumb. Construction reads styled attributes and then builds the
 * paints from the resolved text color and size. Touches pass from onTouchEvent into
 * updateValueFromPosition, which turns x into a value, redraws and notifies the listeners. onDraw
 * and the touch mapping share one geometry, with the track inset by the larger thumb radius plus
 * padding on each side.
 */
package com.belrorel.dwarflab.ui.widget.picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import unnamed.AttrIds;
import unnamed.ViewStyleableIds;
import unnamed.ColorRes;
import unnamed.ResourceHelper;

/**
 * 选择数字view
 */
public class RangeColorSlider extends View {
    /**
     * These are the range bounds. Drawing divides by maxValue - minValue, so the two must differ.
     */
    public int maxValue = 100;                     // 最大值
    public int minValue = 0;                       // 最小值
    public int defaultValue = 50;                  // 默认值
    /**
     * Initialized from defaultValue's field value, 50.
     */
    public int currentValue = defaultValue;        // 当前值
    public int defaultBarColor = Color.GRAY;        // 默认颜色
    public int rangeBarColor = Color.BLUE;          // 范围颜色
    public int defaultThumbColor = Color.GRAY;        // 默认圆点颜色
    public int currentThumbColor = Color.BLUE;          // 当前圆点颜色
    public int currentTextColor = Color.RED;             // 当前值颜色
    /**
     * These sizes start as dp (sp for the text size) and serve as fallbacks in readAttributes,
     * which overwrites them with pixel values.
     */
    public int currentTextSize = 16;                      // 当前值字体大小
    public int indicatorTextMargin = 8;                   // 当前值与线的边距
    public int defaultThumbRadius = 3;                   // 默认圆点半径
    public int currentThumbRadius = 8;                  // 当前圆点半径
    public int barHeight = 2;                      // 绘制线的高度

    /**
     * When false, updateValueFromPosition changes nothing and notifies no one, but setCurrentValue
     * still applies values.
     */
    public boolean enableScroll = true;    // 滚动状态

    public Path trackPath;
    public Paint linePaint;                // 画线的笔

    public Paint indicatorTextPaint;       // 画值的笔

    /**
     * Holds the x of the down event while the slop check is pending. It is reset to 0 once a drag
     * starts or the gesture ends, and a value of 0 makes ACTION_MOVE skip the check.
     */
    public float touchDownX = 0;
    public boolean dragging = false;
    /**
     * The distance in pixels, measured from the down point, that a move must exceed before it
     * counts as a drag.
     */
    public int touchSlop;

    public RangeColorSlider(Context context) {
        this(context, null);
        initPaints();
    }

    public RangeColorSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read first, because initPaints sets the text paint's color and size
        // from fields that readAttributes fills in.
        readAttributes(context, attrs, AttrIds.RangeColorSliderStyle);
        initPaints();
    }

    public final void initPaints() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        indicatorTextPaint = new Paint();
        indicatorTextPaint.setAntiAlias(true);
        indicatorTextPaint.setColor(currentTextColor);
        indicatorTextPaint.setTextSize(currentTextSize);
        indicatorTextPaint.setTextAlign(Paint.Align.CENTER);

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        trackPath = new Path();
    }

    public final void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, ViewStyleableIds.RangeColorSlider, defStyleAttr, 0);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        minValue = ta.getInt(ViewStyleableIds.RangeColorSlider_rcsb_min, minValue);
        maxValue = ta.getInt(ViewStyleableIds.RangeColorSlider_rcsb_max, maxValue);
        defaultValue = ta.getInt(ViewStyleableIds.RangeColorSlider_rcsb_default, defaultValue);
        // A missing rcsb_current falls back to the defaultValue resolved on the line above, not to
        // the field's initial 50.
        currentValue = ta.getInt(ViewStyleableIds.RangeColorSlider_rcsb_current, defaultValue);
        defaultBarColor = ta.getColor(ViewStyleableIds.RangeColorSlider_rcsb_default_color, ResourceHelper.getColor(context, ColorRes.default_range_color_seek_bar_default_color));
        rangeBarColor = ta.getColor(ViewStyleableIds.RangeColorSlider_rcsb_range_color, ResourceHelper.getColor(context, ColorRes.dl_color_on_surface_dark));
        // Each dimension fallback converts the field's dp value to pixels, and the int cast
        // truncates. For example, 2dp gives 3 pixels at density 1.5 and also 3 at density 1.75.
        barHeight = ta.getDimensionPixelSize(ViewStyleableIds.RangeColorSlider_rcsb_bar_height, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, barHeight, dm));
        currentThumbRadius = ta.getDimensionPixelSize(ViewStyleableIds.RangeColorSlider_rcsb_current_thumb_radius, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, currentThumbRadius, dm));
        defaultThumbRadius = ta.getDimensionPixelSize(ViewStyleableIds.RangeColorSlider_rcsb_default_thumb_radius, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultThumbRadius, dm));
        defaultThumbColor = ta.getColor(ViewStyleableIds.RangeColorSlider_rcsb_default_thumb_color, ResourceHelper.getColor(context, ColorRes.dl_color_on_surface_dark));
        currentThumbColor = ta.getColor(ViewStyleableIds.RangeColorSlider_rcsb_current_thumb_color, ResourceHelper.getColor(context, ColorRes.dl_color_on_surface_dark));
        currentTextColor = ta.getColor(ViewStyleableIds.RangeColorSlider_rcsb_indicator_text_color, ResourceHelper.getColor(context, ColorRes.default_range_color_seek_bar_indicator_text_color));
        currentTextSize = ta.getDimensionPixelSize(ViewStyleableIds.RangeColorSlider_rcsb_indicator_text_size, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, currentTextSize, dm));
        indicatorTextMargin = ta.getDimensionPixelSize(ViewStyleableIds.RangeColorSlider_rcsb_indicator_text_margin, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorTextMargin, dm));
        // The TypedArray is recycled once all values are read; ta must not be used after this
        // point.
        ta.recycle();
    }

    /**
     * 根据用户点击的位置更新当前值
     *
     * @param x      用户点击的相对于View的X位置
     * @param isUp   是用户抬起手指
     */
    public final void updateValueFromPosition(float x, boolean isUp) {
        // x is clamped to the drawn track [left, right], inset by the larger thumb radius and the
        // padding. Example: width 200, inset 10, no padding, min 0, max 100, x 100 gives
        // 90 * 100 / 180 = 50. The int cast truncates toward zero.
        float inset = Math.max(defaultThumbRadius, currentThumbRadius);
        float left = inset + getPaddingLeft();
        float right = getWidth() - inset - getPaddingRight();
        if (x < left) {
            x = left;
        }
        if (x > right) {
            x = right;
        }
        if (enableScroll) {
            currentValue = (int) (((x - left) * (maxValue - minValue)) / (right - left) + minValue);
            invalidate();
            if (rangingListener != null) {
                rangingListener.onRanging(this, currentValue);
            }
            // onRanging fires on every update during a drag, while onRangeChanged fires only when
            // the call comes from ACTION_UP.
            if (isUp && rangeListener != null) {
                rangeListener.onRangeChanged(this, currentValue);
            }
        }
    }

    public int getCurrentTextColor() {
        return currentTextColor;
    }

    public int getCurrentTextSize() {
        return currentTextSize;
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public int getDefaultBarColor() {
        return defaultBarColor;
    }

    public int getDefaultValue() {
        return defaultValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getRangeBarColor() {
        return rangeBarColor;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Uses the same inset as updateValueFromPosition, so the drawn track and the touch mapping
        // line up.
        float thumbRadius = Math.max(defaultThumbRadius, currentThumbRadius);
        float lineLength = getWidth() - 2 * thumbRadius - getPaddingLeft() - getPaddingRight();//显示线的长度
        // barHeight / 2 is integer division. For example, height 60, no bottom padding, thumb
        // radius 8 and bar height 2 give top 51 and bottom 53, so the lower half of the thumb
        // still fits inside the view.
        float top = getHeight() - getPaddingBottom() - thumbRadius - barHeight / 2;
        float bottom = top + barHeight;
        // For example, width 200, no padding and radius 8 give lineLength 184. With min 0, max
        // 100, default 50 and current 75, defaultLeft is 100 and currentRight is 146.
        float defaultLeft = thumbRadius + getPaddingLeft() + (lineLength * (defaultValue - minValue)) / (maxValue - minValue);
        float currentRight = thumbRadius + getPaddingLeft() + (lineLength * (currentValue - minValue)) / (maxValue - minValue);

        // 绘制默认颜色的线
        linePaint.setColor(defaultBarColor);
        trackPath.reset();
        // The full track runs between the inset ends with a corner radius of half the bar height,
        // so a 2-pixel bar gets fully rounded ends.
        trackPath.addRoundRect(thumbRadius + getPaddingLeft(), top, getWidth() - thumbRadius - getPaddingRight(), bottom, barHeight / 2, barHeight / 2, Path.Direction.CW);
        canvas.drawPath(trackPath, linePaint);

        // 绘制当前的和默认的中间值范围的线
        linePaint.setColor(rangeBarColor);
        // 绘制根据当前值得出的颜色的线
        canvas.drawRect(defaultLeft, top, currentRight, bottom, linePaint);

        // 绘制默认的圆点
        linePaint.setColor(defaultThumbColor);
        // The thumbs are drawn after the bars, with the current thumb last, so it covers the
        // default thumb when both values coincide.
        canvas.drawCircle(defaultLeft, top + barHeight / 2, defaultThumbRadius, linePaint);

        // 绘制当前的圆点
        linePaint.setColor(currentThumbColor);
        canvas.drawCircle(currentRight, top + barHeight / 2, currentThumbRadius, linePaint);

        // 绘制当前数字的值
        float textY = top + barHeight / 2 - Math.max(currentThumbRadius, defaultThumbRadius) - indicatorTextMargin;
        // The paint is center-aligned, so the text is centered on the current thumb's x. textY is
        // the baseline, placed the margin above the top of the larger thumb.
        canvas.drawText(String.valueOf(currentValue), currentRight, textY, indicatorTextPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The height fits the indicator text, its margin, one full thumb diameter and the vertical
        // padding. For example, text 16, margin 8, radius 8 and no padding give 40.
        int resultHeight = currentTextSize + indicatorTextMargin + Math.max(defaultThumbRadius, currentThumbRadius) * 2 + getPaddingTop() + getPaddingBottom();
        Math.max(defaultThumbRadius, currentThumbRadius);
        // The width is the spec's size whatever its mode, so under wrap_content the view takes the
        // full width it is offered.
        int resultWidth = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(
                resultWidth,
                View.resolveSize(resultHeight, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled slider leaves the event to View's default handling and never changes its
        // value.
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down is what lets the view receive the following move and up
                // events.
                touchDownX = event.getX();
                dragging = false;
                return true;

            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                // Once movement passes the slop, dragging becomes true and touchDownX is zeroed.
                // Later moves then skip this block, so dragging stays true until up or cancel.
                if (touchDownX != 0) {
                    dragging = Math.abs(x - touchDownX) > touchSlop;
                    if (dragging) {
                        touchDownX = 0;
                    }
                }
                // While dragging, the parent is asked not to intercept, so an enclosing scroller
                // cannot take over the gesture. Before the slop is passed, the parent may still
                // intercept.
                getParent().requestDisallowInterceptTouchEvent(dragging);
                if (dragging) {
                    updateValueFromPosition(x, false);
                }
                return true;

            case MotionEvent.ACTION_UP:
                touchDownX = 0;
                dragging = false;
                // Up always sets the value from the release point, so a tap without dragging also
                // moves the thumb and reports through both listeners.
                updateValueFromPosition(event.getX(), true);
                return true;

            case MotionEvent.ACTION_CANCEL:
                // A cancel keeps the current value; a drag in progress reports it as final. Returns false.
                if (dragging && rangeListener != null) {
                    rangeListener.onRangeChanged(this, currentValue);
                }
                touchDownX = 0;
                dragging = false;
                return false;
        }
        return super.onTouchEvent(event);
    }

    public void setCurrentTextColor(int currentTextColor) {
        this.currentTextColor = currentTextColor;
        // The paint was configured once in initPaints, so it must be updated here as well as the
        // field.
        indicatorTextPaint.setColor(currentTextColor);
        invalidate();
    }

    public void setCurrentTextSize(int currentTextSize) {
        this.currentTextSize = currentTextSize;
        indicatorTextPaint.setTextSize(currentTextSize);
        invalidate();
    }

    public void setCurrentThumbRadius(int radius) {
        this.currentThumbRadius = radius;
        invalidate();
    }

    public void setCurrentValue(int currentValue) {
        // Values outside [minValue, maxValue] are ignored without notice. Accepted values notify
        // both listeners regardless of enableScroll.
        if (currentValue >= minValue && currentValue <= maxValue) {
            this.currentValue = currentValue;
            if (rangingListener != null) {
                rangingListener.onRanging(RangeColorSlider.this, currentValue);
            }
            if (rangeListener != null) {
                rangeListener.onRangeChanged(RangeColorSlider.this, currentValue);
            }
            invalidate();
        }
    }

    public void setDefaultBarColor(int defaultBarColor) {
        this.defaultBarColor = defaultBarColor;
        invalidate();
    }

    public void setDefaultThumbRadius(int radius) {
        this.defaultThumbRadius = radius;
        invalidate();
    }

    public void setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
        invalidate();
    }

    public void setEnableScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
    }

    /**
     * Changing a bound does not adjust currentValue or defaultValue, which may then lie outside
     * the range.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        invalidate();
    }

    public void setOnRangeColorSeekBarListener(OnRangeColorSeekBarListener onRangeColorSeekBarListener) {
        this.rangeListener = onRangeColorSeekBarListener;
    }

    public void setOnRangingColorSeekBarListener(OnRangingColorSeekBarListener onRangingColorSeekBarListener) {
        this.rangingListener = onRangingColorSeekBarListener;
    }

    public void setRangeBarColor(int rangeBarColor) {
        this.rangeBarColor = rangeBarColor;
        invalidate();
    }

    /**
     * Receives each value computed during a drag or on release, and each value accepted by
     * setCurrentValue.
     */
    public interface OnRangingColorSeekBarListener {
        void onRanging(RangeColorSlider seekBar, int currentValue);
    }

    /**
     * Either listener may be null, in which case its callbacks are skipped.
     */
    public OnRangeColorSeekBarListener rangeListener;
    public OnRangingColorSeekBarListener rangingListener;

    /**
     * Receives the final value on release, on cancel during a drag, and on each accepted
     * setCurrentValue.
     */
    public interface OnRangeColorSeekBarListener {
        void onRangeChanged(RangeColorSlider seekBar, int currentValue);
    }
}
