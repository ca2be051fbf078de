/*
 * A ring that fills with a progress arc during a camera exposure. Colors, stroke width and start
 * angle come from styled attributes. startExposureAnimation builds an ObjectAnimator that drives
 * the progress property from the elapsed fraction to 1, and each value set redraws the view.
 * Exposures under one second loop every second without end. Longer ones run once over the
 * remaining time. onSizeChanged fits the ring inside the view, inset by the stroke width.
 */
package com.belrorel.dwarflab.ui.widget.camera.control

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Choreographer
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import com.belrorel.dwarflab.R
import com.belrorel.lib_base.BaseApp

class ExposureCircleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    enum class AnimationState {
        Idle, ShortLoop, LongOnce
    }

    private var state = AnimationState.Idle
    private var animator: ObjectAnimator? = null
    // 圆形底色画笔
    private var circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 阴影画笔
    private var shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 中间进度画笔
    private var progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 动画进度（0-1）
    var progress: Float = 0f
        set(value) {
            field = value
            // Each animator frame sets progress through its generated setProgress, and this call
            // schedules the redraw.
            invalidate()
        }

    // 起始角度
    private var startAngle = 90f

    // 用于绘制的矩形
    private val oval = RectF()
    private val outerBounds = RectF()

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ExposureCircleView,
            0, 0
        )

        try {
            val circleColor = typedArray.getColor(
                R.styleable.ExposureCircleView_ecv_circle_color,
                0xFFCCCCCC.toInt()
            )

            val progressColor = typedArray.getColor(
                R.styleable.ExposureCircleView_ecv_progress_color,
                0xFFFFFFFF.toInt()
            )

            // Defaults to 2dp when the attribute is absent.
            val progressWidth = typedArray.getDimension(
                R.styleable.ExposureCircleView_ecv_progress_width,
                2.dpToPx().toFloat()
            )

            // Canvas angles run clockwise from three o'clock, so the default 90 starts the arc at
            // the bottom.
            startAngle = typedArray.getFloat(
                R.styleable.ExposureCircleView_ecv_start_angle,
                90f
            )

            circlePaint.apply {
                color = circleColor
                style = Paint.Style.STROKE
                strokeWidth = progressWidth
            }
            shadowPaint.set(circlePaint)
            shadowPaint.apply {
                color = 0xFF444444.toInt()
                style = Paint.Style.STROKE
                strokeWidth = progressWidth + 2.dpToPx().toFloat()
                setShadowLayer(2.dpToPx().toFloat(), 0f, 0f, ContextCompat.getColor(context, R.color.dl_color_shadow))
            }
            progressPaint.apply {
                progressPaint.color = progressColor
                style = Paint.Style.STROKE
                strokeWidth = progressWidth
            }
        } finally {
            // Recycled in finally, so the array is released even if reading an attribute throws.
            typedArray.recycle()
        }
    }

    fun ensureAnimator() {
        if (animator == null) {
            // The name "progress" must match the property so the animator finds setProgress.
            animator = ObjectAnimator.ofFloat(this, "progress", 0f, 1f).apply {
                interpolator = LinearInterpolator()
            }
        }
    }

    /**
     * 开始曝光动画
     * @param totalExposure 总曝光时间（秒）
     * @param elapsedExposure 已曝光时间（秒）
     */
    fun startExposureAnimation(totalExposure: Double, elapsedExposure: Double) {
        // An exposure under one second is shown as a repeating one-second loop and does not track
        // its real length.
        val isLoop = totalExposure < 1.0
        cancelAnimation()
        ensureAnimator()
        
        // 初始进度为已曝光时间占总时间的比例
        val startValue = (elapsedExposure / totalExposure).toFloat()
        
        // 短时间曝光（<1秒）每圈1秒循环；否则使用剩余时间
        val duration = if (isLoop) {
            1000L
        } else {
            ((totalExposure - elapsedExposure).coerceAtLeast(0.0) * 1000L).toLong()
        }
        
        // 设置动画
        animator?.let {
            // With total 10 s and elapsed 4 s, the arc runs once from 0.4 to 1 over 6000 ms. With
            // total 0.5 s and elapsed 0.2 s, it runs from 0.4 to 1 every 1000 ms without end. If
            // elapsed exceeds total, the duration is 0.
            it.setFloatValues(startValue, 1f)
            it.duration = duration
            it.repeatCount = if (isLoop) ValueAnimator.INFINITE else 0
            it.start()
            // 下一帧重绘一次
            val view = this
            // Forces one more redraw on the next frame after start.
            Choreographer.getInstance().postFrameCallback {
                view.invalidate()
            }
        }
    }

    fun cancelAnimation() {
        animator?.cancel()
        // Dropped, so the next start builds a fresh animator with no leftover repeat settings.
        animator = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 绘制底圆
        canvas.drawOval(oval, circlePaint)

        // 绘制进度弧
        val sweepAngle = progress * 360f
        // For example, progress 0.25 sweeps 90 degrees clockwise from startAngle.
        canvas.drawArc(oval, startAngle, sweepAngle, false, progressPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // 计算绘制区域
        val left = progressPaint.strokeWidth
        // The inset is the full stroke width on each side. For example, a 100×100 view with a 6px
        // stroke gives the oval (6, 6, 94, 94).
        val top = progressPaint.strokeWidth
        val right = w - progressPaint.strokeWidth
        val bottom = h - progressPaint.strokeWidth

        oval.set(left, top, right, bottom)

        // 计算阴影区域（外圆）
        val shadowOffset = 2.dpToPx().toFloat()
        outerBounds.set(
            oval.left - shadowOffset,
            oval.top - shadowOffset,
            oval.right + shadowOffset,
            oval.bottom + shadowOffset
        )
    }
}

// dp 转 px，四舍五入取整
private fun Int.dpToPx(): Int =
    (BaseApp.appContext.resources.displayMetrics.density * this + 0.5f).toInt()
