package com.belrorel.dwarflab.ui.widget.capture

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.belrorel.dwarflab.data.bean.capture.ShootingTech
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Ring of short radial teeth around the main capture button. During an exposure the teeth light up
 * clockwise from the top, one share of the ring per elapsed share of the exposure. Techniques with
 * long teeth (timelapse) draw each tooth twice as long.
 */
class ExposureTeethRingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        private const val TEETH_COUNT = 60
    }

    private val density = resources.displayMetrics.density
    private val dimPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 1.5f * density
        color = 0x4DFFFFFF // 30% white
    }
    private val litPaint = Paint(dimPaint).apply { color = 0xFFFFFFFF.toInt() }

    private var longTeeth = false
    private var progress = 0f
    private var animator: ValueAnimator? = null

    /** Chooses the tooth length for the technique; the ring redraws at once. */
    fun setTechnique(tech: ShootingTech) {
        val long = tech.isLongTeeth()
        if (long != longTeeth) {
            longTeeth = long
            invalidate()
        }
    }

    /**
     * Lights the teeth from elapsed/total to full over the remaining time (seconds). Exposures
     * under one second repeat a one-second sweep until [resetExposure].
     */
    fun startExposure(totalTime: Double, elapsedTime: Double) {
        resetExposure()
        val isShort = totalTime < 1
        val start = if (totalTime > 0) (elapsedTime / totalTime).toFloat().coerceIn(0f, 1f) else 0f
        val duration = if (isShort) 1000L else ((totalTime - elapsedTime).coerceAtLeast(0.0) * 1000).toLong()
        animator = ValueAnimator.ofFloat(if (isShort) 0f else start, 1f).apply {
            this.duration = duration
            repeatCount = if (isShort) ValueAnimator.INFINITE else 0
            interpolator = LinearInterpolator()
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    /** Stops any sweep and shows all teeth unlit. */
    fun resetExposure() {
        animator?.cancel()
        animator = null
        progress = 0f
        invalidate()
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        val outer = min(width, height) / 2f - litPaint.strokeWidth
        if (outer <= 0f) return
        val length = (if (longTeeth) 8f else 4f) * density
        val inner = (outer - length).coerceAtLeast(0f)
        val lit = (progress * TEETH_COUNT).toInt()
        for (i in 0 until TEETH_COUNT) {
            // Tooth 0 is at 12 o'clock; the angle grows clockwise.
            val angle = Math.toRadians(i * 360.0 / TEETH_COUNT - 90.0)
            val c = cos(angle).toFloat()
            val s = sin(angle).toFloat()
            canvas.drawLine(
                cx + inner * c, cy + inner * s, cx + outer * c, cy + outer * s,
                if (i < lit) litPaint else dimPaint
            )
        }
    }
}
