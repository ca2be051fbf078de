/*
 * Draws a button's left or right compound drawable and its text centered together, and can swap in
 * a spinning icon. Every `onDraw` passes the canvas through `centerContent`, which measures the
 * drawable by rendering it to a bitmap. It then sets right padding to the unused width and shifts
 * the canvas by half of it. `startSpinning` wraps a drawable in `RotatingDrawable`, whose angle a
 * `ValueAnimator` drives; attaching and detaching the view stop and restart that animator.
 */
package com.belrorel.dwarflab.ui.widget.button

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatButton
import unnamed.ViewStyleableIds

class DrawableCenterButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatButton(context, attrs) {

    /**
     * Gap in pixels between drawable and text, read from a styled attribute; defaults to 0.
     */
    private var drawablePadding: Int = 0
    /**
     * The left drawable from before the first spin, captured once so `stopSpinning` can put it
     * back.
     */
    private var originalDrawable: Drawable? = null
    private var spinDrawable: RotatingDrawable? = null
    private var animator: ValueAnimator? = null

    init {
        val a = context.obtainStyledAttributes(attrs, ViewStyleableIds.DrawableCenterButton)
        drawablePadding = a.getDimensionPixelOffset(ViewStyleableIds.DrawableCenterButton_dl_dis, 0)
        a.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(centerContent(canvas))
    }

    private fun toBitmap(drawable: Drawable): Bitmap {
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight

        // Renders at intrinsic size; opaque drawables use the smaller `RGB_565` format.
        val bitmap = Bitmap.createBitmap(
            width,
            height,
            if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        return bitmap
    }

    // Pads and shifts the canvas so the compound drawable and text are centered together
    private fun centerContent(canvas: Canvas): Canvas {
        val drawables = compoundDrawables ?: return canvas

        // The left slot is preferred; the right slot is used only when there is no left drawable.
        var drawable = drawables[0]
        val isLeft = drawable != null
        if (drawable == null) drawable = drawables[2]

        val contentWidth: Int
        var gap = drawablePadding
        if (drawable != null) {
            val bd = toBitmap(drawable)
            // Bounds are set to intrinsic size because `setCompoundDrawables` draws with whatever
            // bounds the drawable already has.
            drawable.setBounds(0, 0, bd.width, bd.height)
            if (isLeft) {
                setCompoundDrawables(drawable, null, null, null)
            } else {
                setCompoundDrawables(null, null, drawable, null)
            }
            contentWidth = bd.width
        } else {
            // With no drawable, the gap is dropped so only the text width is centered.
            gap = 0
            contentWidth = 0
        }

        // For example, width 300, text 100, drawable 24 and gap 8 give a total of 132, right
        // padding of 168 and a shift of 84, so the group sits centered.
        val textWidth = paint.measureText(text.toString())
        val totalWidth = textWidth + contentWidth + gap
        setPadding(0, 0, (width - totalWidth).toInt(), 0)
        canvas.translate((width - totalWidth) / 2f, 0f)
        return canvas
    }

    fun startSpinning(drawableResId: Int) {
        val drawable = resources.getDrawable(drawableResId, null)
        if (originalDrawable == null) {
            originalDrawable = compoundDrawables[0]
        }
        // The wrapper gets its bounds on the next draw, when `centerContent` sets them to the
        // intrinsic size.
        val spinning = RotatingDrawable(drawable)
        spinDrawable = spinning
        setCompoundDrawables(spinning, null, null, null)
        animateRotation(spinning)
    }

    fun stopSpinning() {
        resetRotation()
        // Puts the saved drawable back in the left slot and clears the other three slots;
        // `originalDrawable` is kept for later spins.
        setCompoundDrawables(originalDrawable, null, null, null)
        spinDrawable = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts the rotation from 0 when the view is reattached during a spin.
        spinDrawable?.let { animateRotation(it) }
    }

    override fun onDetachedFromWindow() {
        // The animator is cancelled on detach, but `spinDrawable` is kept so reattaching can
        // resume the spin.
        animator?.cancel()
        animator = null
        super.onDetachedFromWindow()
    }

    private fun animateRotation(target: RotatingDrawable) {
        animator?.cancel()
        // One full turn every 2000 ms at constant speed, repeating until cancelled.
        animator = ValueAnimator.ofFloat(0f, 360f).apply {
            duration = 2000L
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener { target.setRotationDegrees(it.animatedValue as Float) }
            start()
        }
    }

    private fun resetRotation() {
        animator?.cancel()
        animator = null
        spinDrawable?.setRotationDegrees(0f)
    }

    /**
     * Delegates to the wrapped drawable and rotates the canvas about the center of its bounds.
     */
    private class RotatingDrawable(private val drawable: Drawable) : Drawable() {
        private var degrees: Float = 0f

        fun setRotationDegrees(value: Float) {
            degrees = value
            invalidateSelf()
        }

        override fun draw(canvas: Canvas) {
            // Saving and restoring keeps the rotation from affecting the rest of the button's
            // drawing.
            val save = canvas.save()
            val rect = bounds
            canvas.rotate(degrees, rect.exactCenterX(), rect.exactCenterY())
            drawable.bounds = rect
            drawable.draw(canvas)
            canvas.restoreToCount(save)
        }

        override fun setAlpha(alpha: Int) { drawable.alpha = alpha }
        override fun setColorFilter(colorFilter: ColorFilter?) { drawable.colorFilter = colorFilter }
        override fun onBoundsChange(bounds: Rect) {
            super.onBoundsChange(bounds)
            drawable.bounds = bounds
        }
        override fun getIntrinsicWidth(): Int = drawable.intrinsicWidth
        override fun getIntrinsicHeight(): Int = drawable.intrinsicHeight
        @Suppress("DEPRECATION")
        override fun getOpacity(): Int = drawable.opacity
    }
}
