/*
 * Draws a ring of evenly spaced wedge blocks and colors them clockwise from the top up to a
 * progress index, which is either set directly or advanced by a looping animator. The constructors
 * read attributes that set both colors and the block count, then initPaint creates the one Paint
 * that every draw reuses. startAnimation feeds the animator's integer values into progress and
 * invalidates on each tick. stopAnimation detaches that listener and resets progress to -1, so no
 * block counts as loaded.
 */
package com.belrorel.dwarflab.ui.widget.camera.control

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import com.belrorel.dwarflab.R

class LoadingView : View {
    /**
     * Number of blocks around the ring, which the lv_block_numbers attribute can replace; with the
     * default 56, each block's slot spans 360/56 ≈ 6.43 degrees.
     */
    var blockCount = 56
    private var loadingColor = Color.DKGRAY
    private var defaultColor = Color.LTGRAY
    /**
     * Index of the last block drawn in loadingColor; -1 leaves every block in defaultColor.
     */
    private var progress = -1
    private var showLongIndicator = true

    var paint: Paint? = null
        private set
    val path = Path()
    /**
     * Built from the default count before readAttributes runs, so startAnimation resets its range
     * to the final blockCount.
     */
    val animator = ValueAnimator.ofInt(0, blockCount - 1)

    constructor(context: Context) : super(context) {
        readAttributes(context, null)
        initPaint()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(context, attrs)
        initPaint()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        readAttributes(context, attrs)
        initPaint()
    }

    private fun initPaint() {
        paint = Paint()
        paint!!.isAntiAlias = true
        paint!!.style = Paint.Style.FILL
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingView)
        defaultColor = typedArray.getColor(
            R.styleable.LoadingView_lv_default_color,
            ContextCompat.getColor(context, R.color.dl_color_bg_13_dark)
        )
        loadingColor = typedArray.getColor(
            R.styleable.LoadingView_lv_loading_color,
            ContextCompat.getColor(context, R.color.dl_color_bg_10_dark)
        )
        blockCount = typedArray.getInteger(R.styleable.LoadingView_lv_block_numbers, blockCount)
        typedArray.recycle()
    }

    fun startAnimation() {
        if (!animator.isRunning) {
            // Clearing old listeners before adding one stops repeated starts from stacking several
            // progress updaters.
            animator.removeAllUpdateListeners()
            animator.setIntValues(0, blockCount - 1)
            animator.duration = 1500
            animator.interpolator = LinearInterpolator()
            animator.repeatCount = ValueAnimator.INFINITE
            // Each cycle sweeps progress from 0 to blockCount - 1 linearly over 1.5 s, then
            // repeats from 0 forever.
            animator.addUpdateListener { animation: ValueAnimator ->
                val p = animation.animatedValue as Int
                progress = p
                invalidate()
            }
            animator.start()
        }
    }

    fun stopAnimation() {
        // Listeners are removed first because end() jumps to the last value and would otherwise
        // push it into progress.
        animator.removeAllUpdateListeners()
        animator.end()
        animator.cancel()
        // The reset shows on the next redraw, since no invalidate is issued here.
        progress = -1
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = width
        val height = height
        // Integer math: a 200x120 view gives radius 60, so normal blocks are 7.5 px deep and long
        // blocks 15 px.
        val radius = Math.min(width, height) / 2
        val centerX = width / 2
        val centerY = height / 2

        val longHeight = radius / 4f
        var tempHeight = radius / 8f
        val strokeWidth = 2f
        var arcWidth = 360f / blockCount
        var currentHeight = tempHeight
        for (i in 0 until blockCount) {
            path.reset()
            if (showLongIndicator) {
                // Every (blockCount / 4)th block is drawn deeper; with 56 blocks that is i = 0,
                // 14, 28, 42 at top, right, bottom and left. This divisor needs blockCount of at
                // least 4 while showLongIndicator is true, and with it off currentHeight stays at
                // the short depth.
                if (i % (blockCount / 4) == 0) {
                    currentHeight = longHeight
                } else {
                    currentHeight = tempHeight
                }
            }

            if (i <= progress) {
                paint!!.color = loadingColor
            } else {
                paint!!.color = defaultColor
            }

            // Android angles run clockwise from 3 o'clock, so -90 is the top. Each block covers
            // only the half of its slot that ends at the slot's angle; for i = 1 with 56 blocks it
            // spans about -86.8 to -83.6 degrees, and the other half stays empty as the gap.
            val startAngle = -90 + (i * arcWidth) - arcWidth / strokeWidth
            val arcEndAngle = startAngle + arcWidth / strokeWidth
            paint!!.setShadowLayer(2f, 0.2f, 0.2f, Color.GRAY)
            path.moveTo(centerX.toFloat(), centerY.toFloat())
            path.arcTo(
                (centerX - radius).toFloat(),
                (centerY - radius).toFloat(),
                (centerX + radius).toFloat(),
                (centerY + radius).toFloat(),
                startAngle,
                arcWidth / strokeWidth,
                true
            )
            // The inner arc runs backward over the same angles on an oval shrunk by currentHeight,
            // so close() joins it to the outer arc into a ring segment of that depth.
            path.arcTo(
                centerX - radius + currentHeight,
                centerY - radius + currentHeight,
                centerX + radius - currentHeight,
                centerY + radius - currentHeight,
                arcEndAngle,
                -(arcWidth / strokeWidth),
                false
            )
            path.close()
            canvas.drawPath(path, paint!!)
        }
    }

    /**
     * Takes effect on the next draw; unlike setProgress this does not invalidate.
     */
    fun setDefaultColor(defaultColor: Int) {
        this.defaultColor = defaultColor
    }

    fun setLoadingColor(loadingColor: Int) {
        this.loadingColor = loadingColor
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        invalidate()
    }

    fun setShowLongIndicator(showLongIndicator: Boolean) {
        this.showLongIndicator = showLongIndicator
        invalidate()
    }
}
