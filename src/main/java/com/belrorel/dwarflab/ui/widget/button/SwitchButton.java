/*
 * A two-state switch whose drawing depends only on thumbFraction, a value from 0 to 1. Each colour
 * is blended between its unchecked and checked value by that fraction, and the thumb centre is
 * interpolated along the track in the same way. setChecked, toggle() and performClick all lead to
 * toggle(boolean), which flips the state, moves the thumb at once or through a ValueAnimator, and
 * then tells the listener. The broadcasting flag stops a listener that changes the state from
 * being called again inside its own call. Styling is read once in the constructor, and detaching
 * cancels any slide and snaps the thumb to the current state.
 */
package com.belrorel.dwarflab.ui.widget.button;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;

import unnamed.StyleIds2;
import unnamed.ViewStyleableIds;

/**
 * A two-state switch: a rounded track, filled with the checked colour when on and outlined when
 * off, and a round thumb that slides to the right when checked. A tap toggles it; the listener
 * hears every change of the checked state.
 */
public class SwitchButton extends View implements Checkable {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    /**
     * thumbFraction is 0 or 1 while the switch is idle and lies between them only during a slide;
     * onDraw reads the fraction, not this flag.
     */
    private boolean checked;
    /** 0 = thumb at the unchecked end, 1 = at the checked end. */
    private float thumbFraction;

    private int checkedColor;
    private int uncheckColor;
    private int backgroundColor;
    private int buttonColor;
    private int buttonCheckedColor;
    private int buttonUncheckColor;
    private int uncheckCircleColor;
    private float borderWidth;
    private float thumbInset;
    private int effectDuration;
    private boolean enableEffect;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private ValueAnimator animator;
    private OnCheckedChangeListener onCheckedChangeListener;
    /**
     * Set while the listener runs. If the listener toggles the switch again, the state flips and
     * the thumb moves, but the listener is not called a second time.
     */
    private boolean broadcasting;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Missing attributes fall back to the defaults given here: both thumb colours fall back to
        // buttonColor, and the ring drawn around the unchecked thumb falls back to uncheckColor.
        TypedArray a = context.obtainStyledAttributes(attrs, ViewStyleableIds.SwitchButton, defStyleAttr, StyleIds2.SwitchButton);
        checkedColor = a.getColor(ViewStyleableIds.SwitchButton_switch_checked_color, Color.rgb(0x1E, 0x88, 0xE5));
        uncheckColor = a.getColor(ViewStyleableIds.SwitchButton_switch_uncheck_color, Color.rgb(0xDD, 0xDD, 0xDD));
        backgroundColor = a.getColor(ViewStyleableIds.SwitchButton_switch_background, Color.TRANSPARENT);
        buttonColor = a.getColor(ViewStyleableIds.SwitchButton_switch_button_color, Color.WHITE);
        buttonCheckedColor = a.getColor(ViewStyleableIds.SwitchButton_switch_button_checked_color, buttonColor);
        buttonUncheckColor = a.getColor(ViewStyleableIds.SwitchButton_switch_button_uncheck_color, buttonColor);
        uncheckCircleColor = a.getColor(ViewStyleableIds.SwitchButton_switch_uncheckcircle_color, uncheckColor);
        borderWidth = a.getDimension(ViewStyleableIds.SwitchButton_switch_border_width, dp(1));
        thumbInset = a.getDimension(ViewStyleableIds.SwitchButton_switch_thumb_inset, dp(2));
        effectDuration = a.getInt(ViewStyleableIds.SwitchButton_switch_effect_duration, 300);
        enableEffect = a.getBoolean(ViewStyleableIds.SwitchButton_switch_enable_effect, true);
        checked = a.getBoolean(ViewStyleableIds.SwitchButton_switch_checked, false);
        a.recycle();
        // The thumb starts at the end that matches the initial state, with no slide.
        thumbFraction = checked ? 1f : 0f;
        // onTouchEvent ignores touches unless the view is clickable, so this makes taps work by
        // default.
        setClickable(true);
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current state again does nothing, and the listener is not called.
        if (this.checked == checked) {
            return;
        }
        // The slide runs only when effects are on and the view is attached; otherwise the thumb
        // jumps straight to its end.
        toggle(enableEffect && isAttachedToWindow());
    }

    @Override
    public void toggle() {
        toggle(true);
    }

    /** Flips the state, sliding the thumb when animate is true, and tells the listener. */
    public void toggle(boolean animate) {
        checked = !checked;
        // The state is flipped before the listener runs, so the listener receives the new value.
        moveThumb(animate && enableEffect);
        refreshDrawableState();
        if (broadcasting) {
            return;
        }
        broadcasting = true;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
        broadcasting = false;
    }

    private void moveThumb(boolean animate) {
        // Cancelling first stops two animators from fighting over thumbFraction. The new slide
        // starts from the current fraction, so reversing at 0.4 animates from 0.4 to 0, still over
        // the full effectDuration.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        float target = checked ? 1f : 0f;
        if (!animate) {
            thumbFraction = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(thumbFraction, target);
        animator.setDuration(effectDuration);
        animator.addUpdateListener(va -> {
            thumbFraction = (float) va.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is 52 by 32 dp plus padding; resolveSize lets an exact or at-most
        // parent spec override it.
        int w = resolveSize((int) dp(52) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize((int) dp(32) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track is inset by half the border width so the stroke stays inside the padded area.
        float left = getPaddingLeft() + borderWidth / 2f;
        float top = getPaddingTop() + borderWidth / 2f;
        float right = getWidth() - getPaddingRight() - borderWidth / 2f;
        float bottom = getHeight() - getPaddingBottom() - borderWidth / 2f;
        // When padding and border leave no room, nothing is drawn.
        if (right <= left || bottom <= top) {
            return;
        }
        track.set(left, top, right, bottom);
        // A corner radius of half the height gives the track round ends.
        float radius = track.height() / 2f;

        paint.setStyle(Paint.Style.FILL);
        // The fill blends from the background colour, or from uncheckColor when the background is
        // transparent, toward checkedColor. With a transparent background and the thumb fully off,
        // the fill is cleared, so only the outline shows.
        paint.setColor(blend(backgroundColor == Color.TRANSPARENT ? uncheckColor : backgroundColor, checkedColor, thumbFraction));
        if (backgroundColor == Color.TRANSPARENT && thumbFraction == 0f) {
            paint.setColor(Color.TRANSPARENT);
        }
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(blend(uncheckColor, checkedColor, thumbFraction));
        canvas.drawRoundRect(track, radius, radius, paint);

        // For a 32 dp tall view with a 1 dp border and a 2 dp inset, the track is 31 dp tall, the
        // radius is 15.5 dp and the thumb radius is 15.5 - 2 - 0.5 = 13 dp.
        float thumbRadius = radius - thumbInset - borderWidth / 2f;
        float startX = track.left + radius;
        float endX = track.right - radius;
        // The thumb centre moves between the centres of the two round ends of the track.
        float cx = startX + (endX - startX) * thumbFraction;
        float cy = track.centerY();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(blend(buttonUncheckColor, buttonCheckedColor, thumbFraction));
        canvas.drawCircle(cx, cy, thumbRadius, paint);
        if (thumbFraction < 1f) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(uncheckCircleColor);
            // setColor also sets the alpha, so the fade is applied afterwards: an opaque ring at a
            // fraction of 0.5 gets alpha 127.
            paint.setAlpha((int) (Color.alpha(uncheckCircleColor) * (1f - thumbFraction)));
            canvas.drawCircle(cx, cy, thumbRadius, paint);
        }
    }

    /**
     * Each channel is interpolated linearly and truncated; going from 0 to 255 at f = 0.5 gives
     * 127.
     */
    private static int blend(int from, int to, float f) {
        return Color.argb(
                (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * f),
                (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are not consumed when the switch is disabled or not clickable, so they pass on
        // to the parent.
        if (!isEnabled() || !isClickable()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                // The switch toggles only when the finger lifts inside the view's bounds;
                // releasing outside just clears the pressed state.
                if (event.getX() >= 0 && event.getX() <= getWidth() && event.getY() >= 0 && event.getY() <= getHeight()) {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                return true;
            default:
                // Moves and other actions are consumed so the gesture stays with this view until
                // it ends.
                return true;
        }
    }

    @Override
    public boolean performClick() {
        // Any caller of performClick, such as an accessibility action, toggles the switch with a
        // slide. super then runs the OnClickListener and sends the click event.
        toggle(true);
        return super.performClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Snapping the thumb to the current state makes a reattached view draw the right position
        // without waiting for the cancelled slide.
        thumbFraction = checked ? 1f : 0f;
    }
}
