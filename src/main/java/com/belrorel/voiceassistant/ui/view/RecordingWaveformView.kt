/*
 * Draws 16 white vertical bars that pulse like a recording waveform while the view is attached.
 * Attaching starts a Choreographer loop that invalidates every frame. onDraw sets each bar's
 * height from elapsed time by summing three sine waves. Detaching or stop() ends the loop and
 * redraws the bars in their time-zero shape.
 */
package com.belrorel.voiceassistant.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Choreographer
import android.view.View
import kotlin.math.sin

class RecordingWaveformView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : View(context, attrs, defStyle) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = android.graphics.Color.WHITE
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    /**
     * All geometry is defined in a 244 by 29 design space and scaled to the real view size in
     * onDraw.
     */
    private val referenceWidth = 244f
    private val referenceHeight = 29f
    private val barStartX = 2f
    private val barStep = 16f
    private val barWidth = 4f
    private val barHeights = floatArrayOf(
        10f, 12.5f, 7.5f, 10f, 5f, 10f, 7.5f, 12.5f, 5f, 10f, 7.5f, 12.5f, 5f, 7.5f, 10f, 7.5f
    )

    private var running = false
    private var startTimeMillis = 0L

    private fun start() {
        // Prevents a second frame callback from being posted while one loop already runs.
        if (running) return
        running = true
        startTimeMillis = System.currentTimeMillis()
        Choreographer.getInstance().postFrameCallback(frameCallback)
    }

    fun stop() {
        running = false
        Choreographer.getInstance().removeFrameCallback(frameCallback)
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stop()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Elapsed time is in seconds; when stopped it is 0, so the frozen frame does not change.
        val elapsed = if (running) (System.currentTimeMillis() - startTimeMillis) / 1000f else 0f
        val scaleX = width / referenceWidth
        val scaleY = height / referenceHeight
        val centerY = height / 2f

        // Stroke width scales with view width only.
        paint.strokeWidth = barWidth * scaleX

        var i = 0
        // At start 2 and step 16 the last bar sits at x 242, inside the 244 reference width.
        while (i < 16) {
            var amp = 0f
            for (w in frequencies.indices) {
                val angle = elapsed * speeds[w] + phases[w] + i * spreads[w]
                amp += amplitudes[w] * sin(angle * frequencies[w])
            }
            // Map the wave sum from [-1, 1] to a height scale of [0.6, 1.0]
            val half = 1f + amp
            // For example, amp 0 gives half 1 and curved 0.8, amp -1 gives 0.6, and amp 1 gives
            // 1.0.
            val curved = half * 0.4f / 2f + 0.6f
            // The bar extends this far both above and below centerY; a base of 10 at curved 0.8 in
            // a 29 px tall view gives 8 px each way.
            val barHeight = barHeights[i % barHeights.size] * curved * scaleY

            val x = (barStartX + i * barStep) * scaleX
            canvas.drawLine(x, centerY - barHeight, x, centerY + barHeight, paint)
            i++
        }
    }

    private val frameCallback = object : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            // A frame dispatched after stop() does not repost the loop.
            if (!running) return
            invalidate()
            Choreographer.getInstance().postFrameCallback(this)
        }
    }

    companion object {
        private val frequencies = floatArrayOf(1.0f, 1.7f, 2.6f)
        private val speeds = floatArrayOf(6.8f, 4.7f, 9.0f)
        private val phases = floatArrayOf(0f, 1.1f, 2.3f)
        private val spreads = floatArrayOf(0.55f, 0.85f, 0.30f)
        /**
         * The amplitudes sum to 1, which keeps the wave sum within [-1, 1].
         */
        private val amplitudes = floatArrayOf(0.5f, 0.3f, 0.2f)
    }
}
