/*
 * A ProgressBar that writes its progress as a whole-number percentage centered over the standard
 * bar. The constructors read the text color, size, bold flag and visibility switch, then initPaint
 * builds the paint from them, so readAttributes must run first. setProgress cancels any running
 * progressAnimator, recomputes the text and then hands off to ProgressBar. onDraw paints the
 * stored text on top of the bar.
 */
package com.belrorel.dwarflab.ui.widget.progressbar

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar

import unnamed.ViewStyleableIds

class TextProgressBar : ProgressBar {
    // ======= 自定义属性
    private var textColor = 0
    private var textSize = 0f
    private var textBold = false
    private var enableText = true

    private var text: String? = "${(progress * 1.0f / max * 100).toInt()}%"

    private var textPaint: Paint? = null
    private var progressAnimator: ValueAnimator? = null

    constructor(context: Context?) : super(context) {
        initPaint()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(context, attrs, 0)
        initPaint()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        readAttributes(context, attrs, defStyle)
        initPaint()
    }

    private fun setText(progress: Int) {
        // The fraction is truncated, not rounded. For example, progress 37 with max 200 gives
        // 18.5, which becomes "18%".
        val percent = progress * 1.0f / this.max * 100
        text = "${percent.toInt()}%"
    }

    fun readAttributes(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
    ) {
        val a = context.obtainStyledAttributes(attrs, ViewStyleableIds.TextProgressBar, defStyleAttr, 0)
        textColor = a.getColor(ViewStyleableIds.TextProgressBar_tpb_textColor, Color.WHITE)
        textSize = a.getDimension(ViewStyleableIds.TextProgressBar_tpb_textSize, 0f)
        // The text is off by default when attributes are given. The field's initial true value
        // only remains for the constructor that takes a context alone.
        enableText = a.getBoolean(ViewStyleableIds.TextProgressBar_tpb_enableText, false)
        textBold = a.getBoolean(ViewStyleableIds.TextProgressBar_tpb_isBold, false)
        a.recycle()
    }

    /**
     * Only a running animator is cancelled, stripped of listeners and dropped; one that has ended
     * is left in place.
     */
    fun cancelAnimation() {
        if (progressAnimator != null && progressAnimator!!.isRunning) {
            progressAnimator!!.cancel()
            progressAnimator!!.removeAllListeners()
            progressAnimator = null
        }
    }

    fun initPaint() {
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint!!.color = textColor
        textPaint!!.textSize = textSize
        if (textBold) textPaint!!.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
    }

    /**
     * The lock is the view instance itself.
     */
    @Synchronized
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!enableText) return
        // The text is set from the initial progress and then updated by setProgress.
        val progressText = text ?: ""
        val textLength = progressText.length

        val textBound = Rect()
        // The paint is refreshed from the fields on every draw, so changes made after construction
        // still show.
        textPaint!!.color = textColor
        textPaint!!.textSize = textSize
        if (textBold) textPaint!!.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        textPaint!!.getTextBounds(progressText, 0, textLength, textBound)

        // 文字坐标还是要计算出来的
        val textX = width / 2 - textBound.centerX()
        val textY = height / 2 - textBound.centerY()
        canvas.drawText(progressText, textX.toFloat(), textY.toFloat(), textPaint!!)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Only this view's own change to VISIBLE cancels the animation; visibility changes of
        // ancestors do not.
        if (changedView === this && visibility == VISIBLE) {
            cancelAnimation()
        }
    }

    override fun setProgress(progress: Int) {
        cancelAnimation()
        // The text is updated before super, so any redraw that super triggers already sees the new
        // percentage.
        setText(progress)
        super.setProgress(progress)
    }
}
