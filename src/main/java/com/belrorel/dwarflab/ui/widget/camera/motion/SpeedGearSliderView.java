/*
 * Draws a rotary gear dial as a filled disc whose left edge sits at the view's left side. It has
 * 41 ticks that turn by currentAngle past a fixed marker at the 180° (left horizontal) position,
 * and a white capsule that shows the selected gear label, such as "2.3". Touch events reach
 * beginTouch and dragTo through post(); these turn the change in the finger's bearing around the
 * disc centre into a change of currentAngle, clamped to 0..maxAngle, and report the rounded index
 * to the listener. On release, snapToTick animates currentAngle to a tick in the direction of the
 * last drag and confirms the index once the animation ends without being cancelled. The touch
 * handling, the snap animation, setCurrentIndex and the draw methods all share currentAngle and
 * currentIndex, and onMeasure must run before drawing or touch because it sets the radius and the
 * centre.
 */
package com.belrorel.dwarflab.ui.widget.camera.motion;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.VectorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import unnamed.ColorRes;
import unnamed.DimenRes;
import unnamed.ViewStyleableIds;
import unnamed.ResourceHelper;

public class SpeedGearSliderView extends View {

    /**
     * Pointer 样式：
     * - 4 位图
     * - 5 色块
     * - 6 圆点
     */
    public int pointerType = 7;
    /**
     * Set only for pointer types 4 and 5; drawCurrentValue draws it with its left edge at the
     * marker point, centred vertically on centerY.
     */
    public Bitmap pointerBitmap;
    /**
     * Fill colour of the type 6 dot, taken from a ColorDrawable attribute.
     */
    public int pointerColor;

    /**
     * 轮盘背景色。
     */
    public int backgroundColor;

    public Paint backgroundPaint;
    public Paint tickTextPaint;
    /**
     * Shared by the tick lines and the pointer line; its stroke width is set per line and its
     * colour is changed only around the pointer draw.
     */
    public Paint tickPaint;
    public Paint pointerPaint;

    /**
     * 当前值胶囊的框和文字。
     */
    public Paint currentValuePaint;
    /**
     * White fill behind the current value text, set in initPaints.
     */
    public Paint currentValueBackgroundPaint;
    /**
     * Refilled from currentValueRect(...) on every drawCurrentValue call, so no new RectF is made
     * per frame.
     */
    public final RectF currentValueRect = new RectF();
    /**
     * The capsule's left edge sits currentValueLeftMargin right of the disc's left edge, its width
     * is the text width plus twice currentValuePadding, and it is currentValueHeight tall, centred
     * on centerY.
     */
    public int currentValueLeftMargin;
    public int currentValuePadding;
    public int currentValueHeight;
    public int currentValueCornerRadius;

    /**
     * 当前挡位索引（0~40）。
     */
    public int currentIndex = 0;

    /**
     * 当前角度。
     */
    public float currentAngle = 0.0f;

    /**
     * 起始角度。
     */
    public float startAngle = 180.0f;

    /**
     * 最大角度（度）。
     */
    public float maxAngle = defaultMaxAngle();

    /**
     * 每个挡位之间的角度（度）。
     */
    public float stepAngle = 3.0f;

    /**
     * When false, drawCurrentValue skips the bitmap or dot marker but still draws the pointer line
     * and the capsule.
     */
    public boolean pointerVisible = true;
    /**
     * True when the radius attribute was positive; onMeasure then keeps that radius instead of
     * using half the height.
     */
    public boolean hasRadius = false;

    /**
     * Measured size from onMeasure; isTouchInside also uses it as the touchable box.
     */
    public int width, height;
    /**
     * radius comes from the attribute or is half the height; centerX equals radius, so the disc
     * touches the view's left edge, and centerY is half the height.
     */
    public float radius;
    public float centerX, centerY;
    /**
     * An attribute value of 0 for bowWidth lets onMeasure derive it from the height, and onMeasure
     * recomputes rectangleWidth from the final width.
     */
    public int bowWidth = 133;
    public int rectangleWidth = 0;
    /**
     * Bounds of the background disc, allocated once in initPaints and refilled in
     * drawArcBackground.
     */
    public RectF arcRect;

    /**
     * 41 ticks spaced stepAngle apart span 40 × 3° = 120°, which equals maxAngle, so each of ticks
     * 0 to 40 can be turned onto the marker.
     */
    public int tickCount = 41;
    public float tickTextSize;
    public float currentTextSize;

    /**
     * Pixel sizes of the ticks, replaced in readAttributes; every tenth tick uses the long length,
     * width and margin, and margins are measured inward from the disc edge.
     */
    public int tickShortLength = 8;
    public int tickLongLength = 16;
    public int tickShortWidth = 1;
    public int tickLongWidth = 2;
    public int tickLineMargin = 4;
    public int tickShortMargin = 13;
    public int tickLongMargin = 10;
    public int currentTextMargin = 34;
    /**
     * Distance of the marker point inward from the disc's left edge.
     */
    public int pointerInset;
    /**
     * Colour of the pointer line, read from resources rather than from the attributes.
     */
    public int primaryColor;

    /**
     * Snap animation made by snapToTick; a new touch down or a new snap cancels it.
     */
    public ValueAnimator animator;
    public OnBowSliderViewListener listener;

    /**
     * The snap animator's cancel callback sets this so its end callback skips onValueConfirmed; it
     * is reset to false after any earlier animator has been cancelled and before the next one
     * starts.
     */
    public boolean cancelled = false;

    /**
     * touching 只标记“当前手指是否已经按到控件内”。
     */
    public boolean touching = false;
    /**
     * Wrapped angle change of the latest drag step, in degrees; snapAngle uses its sign, and a
     * negative value means currentAngle was growing.
     */
    public double lastDelta = 0.0;
    /**
     * True until the first drag step after a release; that step only re-bases lastAngle, and
     * ACTION_UP or ACTION_CANCEL sets this back to true.
     */
    public boolean firstTouch = true;
    /**
     * Finger bearing at the previous touch step, in atan2 degrees, so within -180..180.
     */
    public float lastAngle = 180.0f;

    /**
     * One label per tick index, e.g. index 13 gives "2.3" and index 40 gives "5.0"; the capsule
     * shows the entry for currentIndex.
     */
    public static final String[] tickLabels = createTickLabels();

    /**
     * Immutable result of createPointerSpec: the screen angle of the selected tick, a sweep, and
     * the line length, width, inset and colour that drawPointer uses.
     */
    public static class PointerSpec {
        public final float angle;
        public final float sweep;
        public final int length;
        public final int width;
        public final int inset;
        public final int color;

        public PointerSpec(float angle, float sweep, int length, int width, int inset, int color) {
            this.angle = angle;
            this.sweep = sweep;
            this.length = length;
            this.width = width;
            this.inset = inset;
            this.color = color;
        }
    }

    // 构造
    public SpeedGearSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read before the paints are built because initPaints uses backgroundColor
        // and both text sizes from them.
        readAttributes(context, attrs);
        initPaints();
    }

    // 读取 attrs，初始化颜色、尺寸和 Pointer 样式。
    public final void readAttributes(Context context, AttributeSet attrs) {
        // Every read below happens before the recycle at the end; most values fall back to a
        // dimension or colour resource when the attribute is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ViewStyleableIds.BowSliderView);
        backgroundColor = typedArray.getColor(ViewStyleableIds.BowSliderView_bsv_background, ResourceHelper.getColor(context, ColorRes.default_speed_gear_slider_bg_color));
        pointerVisible = typedArray.getBoolean(ViewStyleableIds.BowSliderView_bsv_pointer_visible, true);

        // The drawable's class picks the marker: a bitmap (type 4) for a BitmapDrawable or a
        // rasterized VectorDrawable, a rasterized bitmap (type 5) for a GradientDrawable with
        // positive intrinsic size, a coloured dot (type 6) for a ColorDrawable, and a white dot
        // (type 7) otherwise or when the attribute is missing.
        Drawable pointerDrawable = typedArray.getDrawable(ViewStyleableIds.BowSliderView_bsv_pointer);
        if (pointerDrawable != null) {
            if (pointerDrawable instanceof BitmapDrawable) {
                pointerBitmap = ((BitmapDrawable) pointerDrawable).getBitmap();
                pointerType = 4;
            } else if (pointerDrawable instanceof VectorDrawable) {
                pointerBitmap = vectorToBitmap((VectorDrawable) pointerDrawable);
                pointerType = 4;
            } else if (pointerDrawable instanceof GradientDrawable && pointerDrawable.getIntrinsicWidth() > 0 && pointerDrawable.getIntrinsicHeight() > 0) {
                pointerBitmap = drawableToBitmap(pointerDrawable);
                pointerType = 5;
            } else if (pointerDrawable instanceof ColorDrawable) {
                pointerColor = ((ColorDrawable) pointerDrawable).getColor();
                pointerType = 6;
            } else {
                pointerType = 7;
            }
        } else {
            pointerType = 7;
        }

        // 弧形部分宽度
        bowWidth = typedArray.getDimensionPixelSize(ViewStyleableIds.BowSliderView_bsv_bow_width, 0);
        // 矩形部分宽度
        rectangleWidth = typedArray.getDimensionPixelSize(ViewStyleableIds.BowSliderView_bsv_rectangle_width, 0);

        // 0 when the attribute is absent; onMeasure then uses half the height.
        radius = typedArray.getDimensionPixelSize(ViewStyleableIds.BowSliderView_bsv_radius, 0);

        hasRadius = radius > 0;

        tickTextSize = typedArray.getDimension(ViewStyleableIds.BowSliderView_bsv_tick_text_size, context.getResources().getDimension(DimenRes.bsv_text_size));

        currentTextSize = typedArray.getDimension(ViewStyleableIds.BowSliderView_bsv_tick_current_text_size, context.getResources().getDimension(DimenRes.bsv_current_text_size));

        tickShortLength = typedArray.getDimensionPixelSize(ViewStyleableIds.BowSliderView_bsv_tick_short_length, ResourceHelper.getDimensionPixelSize(context, DimenRes.bsv_tick_short_length));

        tickLongLength = typedArray.getDimensionPixelSize(ViewStyleableIds.BowSliderView_bsv_tick_long_length, ResourceHelper.getDimensionPixelSize(context, DimenRes.bsv_tick_long_length));

        tickShortWidth = typedArray.getDimensionPixelSize(ViewStyleableIds.BowSliderView_bsv_tick_short_width, ResourceHelper.getDimensionPixelSize(context, DimenRes.bsv_tick_short_width));

        tickLongWidth = typedArray.getDimensionPixelSize(ViewStyleableIds.BowSliderView_bsv_tick_long_width, ResourceHelper.getDimensionPixelSize(context, DimenRes.bsv_tick_long_width));

        tickLineMargin = typedArray.getDimensionPixelSize(ViewStyleableIds.BowSliderView_bsv_tick_line_margin, ResourceHelper.getDimensionPixelSize(context, DimenRes.bsv_tick_line_margin));

        tickShortMargin = typedArray.getDimensionPixelSize(ViewStyleableIds.BowSliderView_bsv_tick_short_line_margin, ResourceHelper.getDimensionPixelSize(context, DimenRes.bsv_tick_short_line_margin));
        tickLongMargin = typedArray.getDimensionPixelSize(ViewStyleableIds.BowSliderView_bsv_tick_long_line_margin, ResourceHelper.getDimensionPixelSize(context, DimenRes.bsv_tick_long_line_margin));
        // This margin has no attribute and always comes from the dimension resource.
        currentTextMargin = ResourceHelper.getDimensionPixelSize(context, DimenRes.bsv_current_text_margin);

        pointerInset = typedArray.getDimensionPixelSize(ViewStyleableIds.BowSliderView_bsv_pointer_inset, ResourceHelper.getDimensionPixelSize(context, DimenRes.bsv_pointer_inset));

        currentValueLeftMargin = typedArray.getDimensionPixelSize(ViewStyleableIds.BowSliderView_bsv_current_value_left_margin, ResourceHelper.getDimensionPixelSize(context, DimenRes.bsv_current_value_left_margin));
        currentValuePadding = typedArray.getDimensionPixelSize(ViewStyleableIds.BowSliderView_bsv_current_value_horizontal_padding, ResourceHelper.getDimensionPixelSize(context, DimenRes.bsv_current_value_horizontal_padding));
        currentValueHeight = typedArray.getDimensionPixelSize(ViewStyleableIds.BowSliderView_bsv_current_value_height, ResourceHelper.getDimensionPixelSize(context, DimenRes.bsv_current_value_height));
        currentValueCornerRadius = typedArray.getDimensionPixelSize(ViewStyleableIds.BowSliderView_bsv_current_value_corner_radius, ResourceHelper.getDimensionPixelSize(context, DimenRes.bsv_current_value_corner_radius));

        primaryColor = ResourceHelper.getColor(context, ColorRes.dl_color_primary);

        typedArray.recycle();
    }

    // 初始化轮盘、刻度线、刻度文字、Pointer 和当前值胶囊画笔。
    public final void initPaints() {
        // 绘制背景
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(backgroundColor);

        // 绘制线
        tickPaint = new Paint();
        tickPaint.setAntiAlias(true);
        tickPaint.setStyle(Paint.Style.STROKE);
        // White is the normal tick colour; drawPointer changes it for one line and then sets it
        // back.
        tickPaint.setColor(Color.WHITE);

        tickTextPaint = new Paint();
        tickTextPaint.setAntiAlias(true);
        tickTextPaint.setStyle(Paint.Style.FILL);
        tickTextPaint.setColor(Color.WHITE);
        tickTextPaint.setTextSize(tickTextSize);

        currentValuePaint = new Paint();
        currentValuePaint.setAntiAlias(true);
        currentValuePaint.setStyle(Paint.Style.FILL);
        currentValuePaint.setColor(Color.BLACK);
        currentValuePaint.setTextSize(currentTextSize);

        // Bold variant of the paint's current typeface, used for the capsule text.
        Typeface typeface = Typeface.create(currentValuePaint.getTypeface(), Typeface.BOLD);
        currentValuePaint.setTypeface(typeface);


        pointerPaint = new Paint();
        pointerPaint.setAntiAlias(true);
        pointerPaint.setStyle(Paint.Style.FILL);
        pointerPaint.setColor(Color.RED);

        // 当前值胶囊的白色背景
        currentValueBackgroundPaint = new Paint();
        currentValueBackgroundPaint.setAntiAlias(true);
        currentValueBackgroundPaint.setStyle(Paint.Style.FILL);
        currentValueBackgroundPaint.setColor(Color.WHITE);

        arcRect = new RectF();

    }

    /**
     * Height comes from the spec for EXACTLY, from the spec plus vertical padding for UNSPECIFIED,
     * and is 500 plus padding for AT_MOST; width follows the same pattern but uses rectangleWidth
     * plus bowWidth plus padding for AT_MOST. For example, an exact height of 750 with no bow
     * width attribute gives bowWidth = 750 × 132 / 375 = 264 and, without a radius attribute, a
     * radius of 375 centred at (375, 375).
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        switch (heightMode) {
            case MeasureSpec.UNSPECIFIED:
                height = heightSize + getPaddingTop() + getPaddingBottom();
                break;
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            default:
                height = 500 + getPaddingTop() + getPaddingBottom();
                break;
        }
        // Derived only while still 0, so later measure passes keep the value from the first pass.
        if (bowWidth == 0) {
            bowWidth = (int) (height * 132 / 375f);
        }
        switch (widthMode) {
            case MeasureSpec.UNSPECIFIED:
                width = widthSize + getPaddingLeft() + getPaddingRight();
                break;
            case MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            default:
                width = rectangleWidth + bowWidth + getPaddingLeft() + getPaddingRight();
                break;
        }

        // Derived from the final width, so the bow and the rectangle together always fill the
        // view inside its horizontal padding.
        rectangleWidth = width - bowWidth - getPaddingLeft() - getPaddingRight();

        // Padding is not applied to the centre: centerX = radius puts the disc's left edge at x =
        // 0.
        centerY = height / 2f;
        if (!hasRadius) {
            radius = height / 2f;
        }
        centerX = radius;
        setMeasuredDimension(width, height);
    }

    /**
     * A down claims the gesture only inside the disc, so other touches fall through to views
     * beneath; move and up are ignored unless that down was accepted. Angle updates are posted, so
     * they run on a later loop pass after this call has returned.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!isTouchInside(x, y)) {
                    touching = false;
                    return false;
                }
                touching = true;
                // Stops a running snap so the finger takes over; its cancel callback sets
                // cancelled, which keeps that snap from confirming a value.
                if (animator != null && animator.isRunning()) {
                    animator.cancel();
                }

                // Only the x and y values are captured by the posted work, not the MotionEvent
                // itself.
                post(() -> beginTouch(x, y));

                return true;
            case MotionEvent.ACTION_MOVE:
                if (!touching) {
                    return false;
                }

                post(() -> dragTo(x, y));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!touching) {
                    return false;
                }

                // Snaps from the angle reached so far and re-arms firstTouch, so the first move of
                // the next gesture only sets the reference angle.
                touching = false;
                snapToTick();
                firstTouch = true;
                return true;
            // Any other action value, such as one for an extra pointer, is consumed without
            // effect.
            default:
                return true;
        }
    }

    /**
     * Paint order matters: the disc, then the ticks and labels, then the pointer line over the
     * tick at 180°, then the marker and the capsule on top.
     */
    @Override
    public void onDraw(Canvas canvas) {
        drawArcBackground(canvas);
        drawTicks(canvas);
        drawPointer(canvas);
        drawCurrentValue(canvas);
    }

    // 刻度线
    public final void drawTicks(Canvas canvas) {
        // Capsule bounds are computed once per frame and passed to each label, so labels under the
        // capsule can be skipped.
        RectBounds currentValueBounds = currentValueRect(getCurrentValueText());
        for (int i = 0; i < tickCount; i++) {
            // Ticks 0, 10, 20, 30 and 40 are long and labelled.
            boolean isLong = (i % 10 == 0);
            int lineLength = isLong ? tickLongLength : tickShortLength;
            int lineWidth = isLong ? tickLongWidth : tickShortWidth;
            int lineMargin = isLong ? tickLongMargin : tickShortMargin;
            // Tick i sits at 180° + 3i° minus currentAngle, in screen degrees that grow clockwise
            // because y points down; e.g. with currentAngle 30, tick 10 is at 180°, on the marker.
            float angle = startAngle + i * stepAngle - currentAngle;
            tickPaint.setStrokeWidth(lineWidth);

            double rad = Math.toRadians(angle);
            float cos = (float) Math.cos(rad);
            float sin = (float) Math.sin(rad);
            // The line runs inward along the tick's direction, from radius - margin to radius -
            // margin - length.
            float startX = centerX + cos * (radius - lineMargin);
            float startY = centerY + sin * (radius - lineMargin);
            float endX = centerX + cos * (radius - lineMargin - lineLength);
            float endY = centerY + sin * (radius - lineMargin - lineLength);
            canvas.drawLine(startX, startY, endX, endY, tickPaint);

            if (isLong) {
                drawTickLabel(canvas, i, angle, cos, sin, lineMargin, lineLength, currentValueBounds);
            }
        }
    }

    // Pointer
    public final void drawPointer(Canvas canvas) {
        // The line uses the long tick's length, width and margin and is coloured primaryColor; it
        // is drawn horizontally left of the centre, i.e. at 180°, where the selected tick comes to
        // rest.
        PointerSpec pointerSpec = createPointerSpec(currentIndex, stepAngle, currentAngle, tickLongLength, tickLongWidth, tickLongMargin, primaryColor);

        tickPaint.setColor(pointerSpec.color);
        tickPaint.setStrokeWidth(pointerSpec.width);

        float starX = centerX - (radius - pointerSpec.inset);
        float starY = centerY;
        float endX = centerX - (radius - pointerSpec.inset - pointerSpec.length);
        float endY = centerY;
        canvas.drawLine(starX, starY, endX, endY, tickPaint);

        // tickPaint is shared and drawTicks never sets its colour, so it must go back to white or
        // the next frame's ticks would be drawn in primaryColor.
        tickPaint.setColor(Color.WHITE);
    }

    // Pointer 标记和当前值胶囊
    public final void drawCurrentValue(Canvas canvas) {
        // The marker point lies pointerInset inside the disc's left edge, on the horizontal line
        // through the centre.
        float pointerX = centerX - (radius - pointerInset);
        float pointerY = centerY;
        if (pointerVisible) {
            if (4 == pointerType || 5 == pointerType) {
                // The bitmap's left edge is at the marker point and it is centred vertically;
                // pointerBitmap.getHeight() / 2 is integer division.
                canvas.drawBitmap(pointerBitmap, pointerX, pointerY - pointerBitmap.getHeight() / 2, pointerPaint);
            } else if (6 == pointerType) {
                pointerPaint.setColor(pointerColor);
                // The dot radius is a fixed 20 px, not taken from the attributes.
                canvas.drawCircle(pointerX, pointerY, 20f, pointerPaint);
            } else {
                pointerPaint.setColor(Color.WHITE);
                canvas.drawCircle(pointerX, pointerY, 20f, pointerPaint);
            }
        }

        // The label lookup clamps currentIndex to 0..40, so an out-of-range value from
        // setCurrentIndex still shows the first or the last label.
        String text = getCurrentValueText();
        RectBounds rectBounds = currentValueRect(text);

        float left = rectBounds.left;
        float right = rectBounds.right;
        currentValueRect.set(left, rectBounds.top, right, rectBounds.bottom);
        canvas.drawRoundRect(currentValueRect, currentValueCornerRadius, currentValueCornerRadius, currentValueBackgroundPaint);
        Paint.FontMetrics fontMetrics = currentValuePaint.getFontMetrics();
        // Centres the text vertically on centerY: e.g. an ascent of -30 and a descent of 8 give
        // baseline = centerY + 11.
        float baseline = centerY - (fontMetrics.ascent + fontMetrics.descent) / 2f;
        canvas.drawText(text, left + currentValuePadding, baseline, currentValuePaint);
    }

    // 弧形背景
    public final void drawArcBackground(Canvas canvas) {
        // 定义弧形的边界
        arcRect.left = centerX - radius;
        // A 0 to 360 sweep with useCenter true paints the whole disc of radius around the centre;
        // arcRect is refilled each frame because the radius and the centre can change on
        // remeasure.
        arcRect.top = centerY - radius;
        arcRect.right = centerX + radius;
        arcRect.bottom = centerY + radius;

        // 绘制弧形
        canvas.drawArc(arcRect, 0, 360, true, backgroundPaint);
    }

    /**
     * 处理手指落下的动作。
     * <p>
     * 落点记录为本次旋转的参考角度。
     */
    public final void beginTouch(float x, float y) {
        // Only records the touch bearing as lastAngle; a down does not change currentAngle.
        updateAngle(x, y, true);
    }

    /**
     * 处理手指拖动。
     * <p>
     * 拖动时按触点角度的变化更新当前角度。
     */
    public final void dragTo(float x, float y) {
        updateAngle(x, y, false);
    }

    /**
     * 在松手后把连续角度吸附到刻度角度。
     * <p>
     * 使用短时间动画衔接当前连续角度和目标刻度。
     */
    public final void snapToTick() {
        // The earlier animator is cancelled before cancelled is reset, so its cancel callback
        // cannot mark the new animation as cancelled.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        cancelled = false;

        float from = currentAngle;
        // The target is a whole tick angle that snapAngle picks from the drag direction.
        float to = snapAngle(from);

        // Animates a 0..1 fraction over 500 ms with deceleration and blends from and to, e.g. from
        // 7.5 to 9 at t = 0.5 gives 8.25.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();

                currentAngle = from + (to - from) * t;
                // Each frame's angle is rounded, so the listener may receive the same index
                // several times and the index can change mid-animation.
                currentIndex = angleToIndex(currentAngle);
                if (listener != null) {
                    listener.onValueChanged(currentIndex);
                }
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android calls onAnimationEnd after onAnimationCancel as well, so this flag keeps
                // a cancelled snap from confirming.
                if (!cancelled) {
                    currentIndex = angleToIndex(currentAngle);
                    if (listener != null) {
                        listener.onValueConfirmed(currentIndex);
                    }
                }
            }
        });
        animator.start();
    }

    /**
     * 按触摸向量更新当前角度。
     *
     * <p>
     * 这里专门处理角度跨过 ±180° 的情况，避免手指跨过 X 轴正方向时跳角。
     */
    public final void updateAngle(float x, float y, boolean down) {
        // Turns the change in the finger's bearing into a change of currentAngle; a call with down
        // true, or the first call while firstTouch is true, only sets the reference.
        float touchAngle = touchAngle(x, y);
        if (down) {
            lastAngle = touchAngle;
            lastDelta = 0.0;
            return;
        }
        // The first drag step of each gesture only re-bases lastAngle and lastDelta; rotation
        // starts from the second step.
        if (firstTouch) {
            firstTouch = false;
            lastAngle = touchAngle;
            lastDelta = 0.0;
            return;
        }

        // 这里专门处理角度跨过 ±180° 的情况，避免手指跨过 X 轴正方向时跳角。
        double delta = touchAngle - lastAngle;
        // Wraps the change into -180..180: e.g. from 170 to -175 the raw change is -345, and
        // adding 360 gives 15.
        if (Math.abs(delta) > 180f) {
            if (delta > 0) {
                delta -= 360f;
            } else {
                delta += 360f;
            }
        }

        // Subtracting makes the ticks follow the finger: a clockwise drag (positive delta) lowers
        // currentAngle, which raises each tick's screen angle. The result is then clamped to
        // 0..maxAngle and rounded to an index.
        currentAngle = (float) (currentAngle - delta);
        currentAngle = Math.max(0f, Math.min(maxAngle, currentAngle));
        currentIndex = angleToIndex(currentAngle);
        if (listener != null) {
            listener.onValueChanged(currentIndex);
        }
        invalidate();
        // lastDelta keeps this step's change even when currentAngle was held at a limit.
        lastAngle = touchAngle;
        lastDelta = delta;
    }

    /**
     * Rasterizes the vector at its intrinsic pixel size into an ARGB_8888 bitmap, so transparency
     * is kept.
     */
    public final Bitmap vectorToBitmap(VectorDrawable pointerDrawable) {
        int intrinsicWidth = pointerDrawable.getIntrinsicWidth();
        int intrinsicHeight = pointerDrawable.getIntrinsicHeight();
        Bitmap pointerBitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(pointerBitmap);
        pointerDrawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        pointerDrawable.draw(canvas);
        return pointerBitmap;
    }

    /**
     * The caller only passes a drawable with positive intrinsic size, which Bitmap.createBitmap
     * needs; opaque drawables use RGB_565 and all others use ARGB_8888 to keep alpha.
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {

        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 判断是否按到了轮盘：触点需在控件范围内，且在轮盘半径以内。
     */
    public final boolean isTouchInside(float x, float y) {
        // radius is 0 when there was no radius attribute and onMeasure has not yet run, so such
        // touches are rejected.
        if (radius <= 0) {
            return false;
        }

        float dx = x - centerX;
        float dy = y - centerY;
        // Both the view box and the disc must contain the point, because the full circle can reach
        // beyond the measured width or height.
        return x >= 0 && x <= width && y >= 0 && y <= height && dx * dx + dy * dy <= radius * radius;
    }

    // 把触点相对轮盘中心点的方位角换算成角度。
    public final float touchAngle(float x, float y) {
        // atan2 in view coordinates (y down) gives degrees in -180..180: 0 to the right, 90
        // straight down and ±180 to the left.
        float dx = x - centerX;
        float dy = y - centerY;
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    //  角度转换为挡位索引。
    public final int angleToIndex(float angle) {
        // Rounds to the nearest tick: 7.4° / 3 rounds to 2 and 7.6° / 3 rounds to 3; nothing is
        // clamped here.
        return Math.round(angle / stepAngle);
    }

    /**
     * 按最后一次拖动的方向，把连续角度吸附到相邻的刻度角度。
     */
    public final float snapAngle(float angle) {
        Math.round(angle / stepAngle);
        int index;
        // An exact multiple keeps its own tick. Otherwise a negative lastDelta (currentAngle last
        // grew) rounds up and any other value rounds down: 7.5° gives tick 3 (9°) after a negative
        // step and tick 2 (6°) otherwise.
        if (angle % stepAngle != 0) {
            index = (int) (lastDelta < 0 ? Math.ceil(angle / stepAngle) : Math.floor(angle / stepAngle));
        } else {
            index = (int) (angle / stepAngle);
        }
        return index * stepAngle;
    }

    /**
     * Axis-aligned box that normalizes its corners, so left ≤ right and top ≤ bottom whatever
     * order they are given in.
     */
    public static class RectBounds {
        public final float left;
        public final float top;
        public final float right;
        public final float bottom;

        public RectBounds(float left, float top, float right, float bottom) {
            this.left = Math.min(left, right);
            this.top = Math.min(top, bottom);
            this.right = Math.max(left, right);
            this.bottom = Math.max(top, bottom);
        }

        public float area() {
            return Math.max(0f, this.right - this.left) * Math.max(0f, this.bottom - this.top);
        }

        /**
         * Overlap area of the two boxes; it is 0 when they don't meet, because each negative side
         * length is clamped to 0.
         */
        public float intersectionArea(RectBounds other) {
            float left = Math.max(this.left, other.left);
            float top = Math.max(this.top, other.top);
            float right = Math.min(this.right, other.right);
            float bottom = Math.min(this.bottom, other.bottom);
            return Math.max(0f, right - left) * Math.max(0f, bottom - top);
        }
    }

    /**
     * onValueChanged fires on each drag step and on each snap frame; onValueConfirmed fires once,
     * when a snap finishes without being cancelled.
     */
    public interface OnBowSliderViewListener {

        void onValueChanged(int index);

        void onValueConfirmed(int index);
    }

    /**
     * 计算以 (centerX, centerY) 为中心、旋转 angle 度后的矩形的外接矩形。
     */
    public static RectBounds rotatedBounds(float centerX, float centerY, float width, float height, float angle) {
        // Rotates the four corners (±width/2, ±height/2) about the centre and takes their minimum
        // and maximum. Example: width 20 and height 10 at 90° give a box 10 wide and 20 tall
        // around the centre.
        float halfWidth = width / 2f;
        float halfHeight = height / 2f;
        double radians = Math.toRadians(angle);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        float widthOffsetX = halfWidth * cos;
        float startX = centerX - widthOffsetX;
        float heightOffsetX = halfHeight * sin;
        float corner1X = startX + heightOffsetX;
        float widthOffsetY = halfWidth * sin;
        float startY = centerY - widthOffsetY;
        float heightOffsetY = halfHeight * cos;
        float corner1Y = startY - heightOffsetY;
        float endX = centerX + widthOffsetX;
        float corner2X = endX + heightOffsetX;
        float endY = centerY + widthOffsetY;
        float corner2Y = endY - heightOffsetY;
        float corner3X = endX - heightOffsetX;
        float corner3Y = endY + heightOffsetY;
        float corner4X = startX - heightOffsetX;
        float corner4Y = startY + heightOffsetY;
        float minX = Math.min(Math.min(corner1X, corner2X), Math.min(corner3X, corner4X));
        float maxX = Math.max(Math.max(corner1X, corner2X), Math.max(corner3X, corner4X));
        float minY = Math.min(Math.min(corner1Y, corner2Y), Math.min(corner3Y, corner4Y));
        float maxY = Math.max(Math.max(corner1Y, corner2Y), Math.max(corner3Y, corner4Y));
        return new RectBounds(minX, minY, maxX, maxY);
    }

    /**
     * 文字区域被当前值胶囊遮挡的面积占比达到 25% 及以上时返回 true。
     */
    public static boolean isMostlyCovered(RectBounds text, RectBounds current) {
        // A 20 × 10 label (area 200) with an overlap of 50 gives 0.25, so it counts as covered and
        // is hidden; a label with zero area is never covered.
        float textArea = text.area();
        if (textArea <= 0f) {
            return false;
        }
        return text.intersectionArea(current) / textArea >= 0.25f;
    }

    // 绘制长刻度的数字标签，被当前值胶囊遮挡时跳过。
    public final void drawTickLabel(Canvas canvas, int index, float angle, float cos, float sin, int lineMargin, int lineHeight, RectBounds currentValueRect) {
        // Labels show only the major number, from index 0 → "1" up to index 40 → "5".
        String text = String.valueOf(index / 10 + 1);
        // The text centre sits currentTextMargin further in than the inner end of the tick line.
        float textRadius = tickInnerRadius(radius, lineMargin, lineHeight, currentTextMargin);
        float textX = centerX + textRadius * cos;
        float textY = centerY + textRadius * sin;

        Paint.FontMetrics fontMetrics = tickTextPaint.getFontMetrics();
        float textHeight = fontMetrics.descent - fontMetrics.ascent;
        float textWidth = tickTextPaint.measureText(text);
        float baseline = textY - (fontMetrics.ascent + fontMetrics.descent) / 2f;
        // Rotating by angle + 180 lines the text up with the radius, reading toward the centre; at
        // the marker (180°) it is level.
        float rotation = angle + 180f;
        // The occlusion test uses the axis-aligned box of the rotated text, which can be larger
        // than the text itself.
        RectBounds textBounds = rotatedBounds(textX, textY, textWidth, textHeight, rotation);
        if (isMostlyCovered(textBounds, currentValueRect)) {
            return;
        }

        // save and restore keep the rotation from affecting later drawing.
        canvas.save();

        canvas.rotate(rotation, textX, textY);
        canvas.drawText(text, textX - textWidth / 2f, baseline, tickTextPaint);
        canvas.restore();
    }

    /**
     * The width depends on the text, e.g. text 60 px wide with a padding of 12 gives 84 px; the
     * box is vertically centred on centerY.
     */
    public final RectBounds currentValueRect(String text) {
        float textWidth = currentValuePaint.measureText(text);
        float rectWidth = textWidth + currentValuePadding * 2f;
        float left = centerX - radius + currentValueLeftMargin;
        float top = centerY - currentValueHeight / 2f;
        return new RectBounds(left, top, left + rectWidth, top + currentValueHeight);
    }

    /**
     * Builds "major.minor" strings for 41 indices, with major = i / 10 + 1 and minor = i % 10.
     */
    public static String[] createTickLabels() {
        int count = 41;
        String[] labels = new String[count];
        for (int i = 0; i < count; i++) {
            int major = (i / 10) + 1;
            int minor = i % 10;
            labels[i] = major + "." + minor;
        }
        return labels;
    }

    /**
     * 120° equals 40 steps of the default 3° stepAngle.
     */
    public static float defaultMaxAngle() {
        return 120.0f;
    }

    /**
     * Called with the tick's own margin and length, e.g. radius 250, margin 10, length 16 and text
     * margin 34 give 190.
     */
    public static float tickInnerRadius(float radius, int tickLineMargin, int tickLongLength, int currentTextMargin) {
        return radius - tickLineMargin - tickLongLength - currentTextMargin;
    }

    /**
     * angle is the selected tick's current screen angle: index 3 at a currentAngle of 8° gives 9 +
     * 180 - 8 = 181°. Length, width, inset and colour come from the long tick settings and
     * primaryColor.
     */
    public static PointerSpec createPointerSpec(int currentIndex, float stepAngle, float currentAngle, int tickLongLength, int tickLongWidth, int tickLongMargin, int primaryColor) {
        float indexRotation = currentIndex * stepAngle + 180f - currentAngle;
        return new PointerSpec(indexRotation, 180f, tickLongLength, tickLongWidth, tickLongMargin, primaryColor);
    }

    public void setListener(OnBowSliderViewListener listener) {
        this.listener = listener;
    }


    /**
     * Jumps straight to the tick angle, e.g. index 20 → 60°, with no range check, no animation and
     * no listener call.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        this.currentAngle = currentIndex * stepAngle;
        invalidate();
    }

    /**
     * Maps screen coordinates to view-local ones with getLocationOnScreen and reuses the disc hit
     * test; any visibility other than VISIBLE returns false.
     */
    public boolean containsScreenPoint(int screenX, int screenY) {
        if (getVisibility() != View.VISIBLE) {
            return false;
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        return isTouchInside(screenX - location[0], screenY - location[1]);
    }

    private String getCurrentValueText() {
        return tickLabels[Math.max(0, Math.min(currentIndex, tickLabels.length - 1))];
    }

    @Override
    public void setVisibility(int visibility) {

        super.setVisibility(visibility);
    }
}
