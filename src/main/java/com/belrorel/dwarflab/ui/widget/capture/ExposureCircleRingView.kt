/*
 * Draws an exposure progress ring: a soft shadow outside the ring, a dim full circle, and an arc
 * for the share of the exposure already done. onSizeChanged fixes the ring's rectangle and then
 * renders the shadow into an off-screen bitmap, so the bitmap must be rebuilt whenever the bounds
 * change. startAnimation drives progress with a ValueAnimator whose updates invalidate the view,
 * and the animation state chooses the arc's paint in onDraw. cancelAnimation resets both to an
 * empty, idle ring.
 */
package com.belrorel.dwarflab.ui.widget.capture

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import unnamed.ResourceIds2
import unnamed.ViewStyleableIds
import unnamed.ResourceHelper
import com.belrorel.lib_base.BaseApp

// dp 转 px（四舍五入）
private inline val Int.dp: Int
    get() = (this * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()

/**
 * Adds 0.5 before truncating so values round to the nearest pixel: 3.4 at density 3 is 10.2 + 0.5
 * = 10.7, giving 10 px.
 */
private inline val Float.dp: Int
    get() = (BaseApp.appContext.resources.displayMetrics.density * this + 0.5f).toInt()

class ExposureCircleRingView@JvmOverloads constructor(
    context : Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr){
    companion object {}

    // 动画状态
    enum class AnimationState {
        /**
         * Idle and LongOnce draw the arc opaque and ShortLoop draws it dim; LongOnce returns to
         * Idle when its single run ends, while ShortLoop only leaves on cancel.
         */
        Idle,
        ShortLoop,
        LongOnce
    }


    // 默认样式
    private var circleColor: Int = 0xffcccccc.toInt()
    private var progressColor: Int = 0xffffffff.toInt()
    private var progressWidth: Int = 3.4f.dp
    private var startAngle: Float = 90f // -90 for top, 90 for bottom

    // Fraction from 0 to 1; onDraw sweeps 360 * progress degrees, so 0.25 draws a 90° arc.
    private var progress : Float = 0f

    private var animator : ValueAnimator? = null

    // 当前动画状态
    private var state : ExposureCircleRingView.AnimationState = ExposureCircleRingView.AnimationState.Idle

    // 画笔
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var dimPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var activePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 保存圆环矩形区域
    private val ringBounds = RectF()

    private val hairlineWidth = 1.dp.toFloat()

    /** 阴影+打洞后的遮罩位图 */
    private var maskBitmap: Bitmap? = null
    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { isFilterBitmap = true }

    private var shadowColor: Int = 0

    init {
        //加载自定义属性
        context.obtainStyledAttributes(attrs, ViewStyleableIds.ExposureCircleRingView).run{
            circleColor = getColor(ViewStyleableIds.ExposureCircleRingView_ecrv_circle_color, circleColor)
            progressColor = getColor(ViewStyleableIds.ExposureCircleRingView_ecrv_progress_color, progressColor)
            progressWidth = getDimension(ViewStyleableIds.ExposureCircleRingView_ecrv_progress_width, progressWidth.toFloat()).toInt()
            startAngle = getFloat(ViewStyleableIds.ExposureCircleRingView_ecrv_start_angle, startAngle)
            recycle()
        }
        // 初始化圆环画笔
        circlePaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = progressWidth.toFloat()
            color = circleColor
        }
        // 初始化进度画笔
        progressPaint.set(circlePaint)
        progressPaint.color = progressColor
        // 初始化颜色映射
        dimPaint = Paint(progressPaint).apply { alpha = 76 }     // 0.3 * 255 ≈ 76
        // Both copy progressPaint's stroke and color and differ only in alpha, 76 of 255 against
        // fully opaque.
        activePaint = Paint(progressPaint).apply { alpha = 255 }


        // 阴影画笔
        shadowColor = ResourceHelper.getColor(context, ResourceIds2.dl_color_shadow)
        shadowPaint.color = shadowColor
    }

    override fun onDraw(canvas: Canvas) {
        // 先画“阴影打洞”遮罩（中间透明，四周阴影）
        maskBitmap?.let { canvas.drawBitmap(it, 0f, 0f, shadowPaint) }
        // 圆环底色始终是暗的
        canvas.drawOval(ringBounds, dimPaint)

        val paint = if (state == AnimationState.ShortLoop) dimPaint else activePaint
        // 从起始角度顺时针画进度
        if (progress > 0f) {
            canvas.drawArc(ringBounds, startAngle, 360 * progress, false, paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Half the stroke is inset so the stroke's outer edge sits at the 34 dp radius; at density
        // 2 in a 200 px view the radius is 68 and the stroke 7, so left is 100 − 68 + 3.5 = 35.5
        // and right is 164.5.
        val radius = 34f.dp // 圆环半径（px）
        val cx = w / 2
        val cy = h / 2
        val topPx = cy - radius + progressWidth / 2f
        val topLeftPx = cx - radius + progressWidth / 2f
        val bottomRightPx = cx + radius - progressWidth / 2f
        val bottomPx = cy + radius - progressWidth / 2f
        ringBounds.set(topLeftPx, topPx, bottomRightPx, bottomPx)

        // The mask reads ringBounds, so it has to be rebuilt after the bounds are set above.
        rebuildMaskBitmap(w, h)
    }

    /**
     * 构建“阴影+打洞”的位图：前景全透明，在圆外侧画出阴影。
     * 说明：先画一个带 BlurMaskFilter 模糊的阴影圆，
     *      再用 CLEAR 擦掉中心，保证内部 100% 透明。
     */
    fun rebuildMaskBitmap(w: Int, h: Int) {
        // createBitmap rejects non-positive sizes; returning early keeps any earlier bitmap.
        if (w <= 0 || h <= 0) return
        maskBitmap?.recycle()
        maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)

        val mRadius = 4f.dp.toFloat() // 阴影模糊宽度（大约等于模糊半径）
        val offset = 0.5f.dp.toFloat() // 阴影向外偏移，可用作简单 spread

        val c = Canvas(maskBitmap!!)
        // 背景完全透明
        c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        // 以进度圆环中线为基准
        val ringCenter = RectF(ringBounds)
        // A negative inset grows the rect by half the stroke, out to the stroke's outer edge.
        ringCenter.inset(-progressWidth / 2f, -progressWidth / 2f)

        // 实阴影：填充一个略大于中线的圆，再用 CLEAR 打洞，沿外侧形成阴影
        val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = shadowColor
            maskFilter = BlurMaskFilter(mRadius, BlurMaskFilter.Blur.NORMAL) // 真正的高斯模糊
        }
        c.drawOval(ringCenter, shadowPaint)

        // 打洞到“阴影圆边界”：半径略大，保证圆环内部绝对透明（不带任何模糊）
        val holePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            // 不设置 maskFilter，避免任何羽化
        }
        val holeRect = RectF(ringCenter).apply {
            // 让洞略大于阴影填充圆，确保内部完全透明
            inset(-offset, -offset)
        }
        // The unblurred hole is 0.5 dp wider than the filled oval, so the fill and the blur just
        // inside it are cleared and only the blurred fringe outside remains.
        c.drawOval(holeRect, holePaint)

    }

    /**
     * 开始动画
     * @param totalTime 曝光总时间（秒）
     * @param elapsedTime 已曝光时间（秒）
     */
    fun startAnimation(totalTime : Double, elapsedTime : Double){
        // Resets state and progress and stops any earlier animator before a new one starts.
        cancelAnimation()

        var isShort = totalTime < 1
        state = if(isShort) AnimationState.ShortLoop else AnimationState.LongOnce

        // A total of 10 s with 4 s elapsed gives a start of 0.4 and 6 s remaining, so the arc
        // grows from 144° to a full circle over 6000 ms; elapsed time beyond the total gives 1 and
        // a duration of 0.
        val startProgress = (elapsedTime / totalTime).toFloat().coerceIn(0f, 1f)
        val remaining = (totalTime - elapsedTime).coerceAtLeast(0.0)
        // duration 需要是 Long，而不是 Float
        val duration = if(!isShort) (remaining * 1000L).toLong() else 1000L

        // ofFloat 第二个参数需要 Float，而不是 Int
        animator = ValueAnimator.ofFloat(startProgress, 1f).apply {
            this.duration = duration
            // Each repeat restarts from startProgress: a total of 0.5 s with 0.2 s elapsed loops
            // from 0.4 to 1 every 1000 ms until cancelled.
            repeatCount = if (isShort) ValueAnimator.INFINITE else 0
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            addListener(object : Animator.AnimatorListener{
                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // Progress stays at 1, so the full ring remains drawn. cancel also triggers
                    // this callback, but cancelAnimation resets the state and progress right
                    // after.
                    if (!isShort) state = AnimationState.Idle
                }

                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
            start()
        }
    }

    fun cancelAnimation(){
        animator?.cancel()
        animator = null
        state = AnimationState.Idle
        progress = 0f
        invalidate()
    }

}
