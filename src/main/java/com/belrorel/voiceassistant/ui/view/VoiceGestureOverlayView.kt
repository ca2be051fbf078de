package com.belrorel.voiceassistant.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The ball shown above the voice input button while it is held down (long press). Moving the
 * finger up past [cancelDistancePx] enters the cancel zone (the ball turns red); lifting the finger
 * reports whether it was released there. VoiceAssistantRecordView places it with [setAnchor] and
 * [show], and forwards the rest of the gesture to [onTouchEvent].
 */
class VoiceGestureOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    interface Listener {
        /** The finger entered ([isInCancelZone] true) or left the cancel zone. */
        fun onCancelPending(isInCancelZone: Boolean)

        /** The finger was lifted; in the cancel zone the recording is dropped. */
        fun onRelease(isInCancelZone: Boolean)
    }

    private val density = resources.displayMetrics.density
    private val cancelDistancePx = 80 * density
    private val radiusPx = 28 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var listener: Listener? = null
    private var anchorX = 0f
    private var anchorY = 0f
    private var anchorTop = 0f
    private var startRawY = 0f
    private var ballY = 0f
    private var inCancelZone = false
    private var showing = false

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /** Centre X and Y of the button and its top edge, in this view's coordinates. */
    fun setAnchor(centerX: Float, centerY: Float, topY: Float) {
        anchorX = centerX
        anchorY = centerY
        anchorTop = topY
    }

    /** Shows the ball above the button; [rawY] is where the finger went down (screen Y). */
    fun show(rawY: Float) {
        startRawY = rawY
        ballY = anchorTop - radiusPx
        inCancelZone = false
        showing = true
        visibility = VISIBLE
        invalidate()
    }

    fun hide() {
        reset()
        visibility = GONE
    }

    /** Back to the state before [show]: no ball, not in the cancel zone. */
    fun reset() {
        showing = false
        inCancelZone = false
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!showing) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val up = (startRawY - event.rawY).coerceAtLeast(0f)
                ballY = anchorTop - radiusPx - up
                val nowInCancel = up >= cancelDistancePx
                if (nowInCancel != inCancelZone) {
                    inCancelZone = nowInCancel
                    listener?.onCancelPending(nowInCancel)
                }
                invalidate()
            }
            MotionEvent.ACTION_UP -> listener?.onRelease(inCancelZone)
            // An interrupted gesture sends nothing.
            MotionEvent.ACTION_CANCEL -> listener?.onRelease(true)
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!showing) return
        paint.color = if (inCancelZone) Color.rgb(0xE5, 0x39, 0x35) else Color.rgb(0x3D, 0x7B, 0xF7)
        canvas.drawCircle(anchorX, ballY, radiusPx, paint)
    }
}
