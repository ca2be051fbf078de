package com.belrorel.dwarflab.ui.widget.index

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import unnamed.ViewStyleableIds

/**
 * Holds an [IndexBar] at its end edge: indexBarWidth wide, its labels spread over
 * indexBarHeightRatio of this layout's height, vertically centred. Layouts declare it as the
 * LinearLayout that their binding types it as.
 */
class IndexLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val indexBar = IndexBar(context)

    init {
        val a = context.obtainStyledAttributes(attrs, ViewStyleableIds.IndexLayout)
        val barWidth = a.getDimensionPixelSize(
            ViewStyleableIds.IndexLayout_indexBarWidth,
            (24 * resources.displayMetrics.density).toInt()
        )
        indexBar.heightRatio = a.getFloat(ViewStyleableIds.IndexLayout_indexBarHeightRatio, 1f)
        a.recycle()
        gravity = Gravity.END
        addView(indexBar, LayoutParams(barWidth, LayoutParams.MATCH_PARENT))
    }
}

/**
 * A column of index labels; touching or dragging over a label reports it to the listener set with
 * [setIndexChangeListener].
 */
class IndexBar(context: Context) : View(context) {

    var heightRatio = 1f
    private var indexes: List<String> = emptyList()
    private var listener: ((String?) -> Unit)? = null
    private var touched = -1
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 12 * resources.displayMetrics.scaledDensity
    }

    fun setIndexsList(list: List<String>) {
        indexes = list
        invalidate()
    }

    fun setIndexChangeListener(listener: (String?) -> Unit) {
        this.listener = listener
    }

    private fun barTop() = height * (1 - heightRatio) / 2

    private fun rowHeight() = if (indexes.isEmpty()) 0f else height * heightRatio / indexes.size

    override fun onDraw(canvas: Canvas) {
        val row = rowHeight()
        indexes.forEachIndexed { i, label ->
            // The touched label is drawn in the accent colour, the rest in grey.
            paint.color = if (i == touched) Color.rgb(0x3D, 0x8B, 0xFF) else Color.GRAY
            val y = barTop() + row * i + row / 2 - (paint.descent() + paint.ascent()) / 2
            canvas.drawText(if (label == "~") "#" else label, width / 2f, y, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (indexes.isEmpty()) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val i = ((event.y - barTop()) / rowHeight()).toInt().coerceIn(0, indexes.size - 1)
                if (i != touched) {
                    touched = i
                    invalidate()
                    listener?.invoke(indexes[i])
                }
            }
            else -> {
                touched = -1
                invalidate()
            }
        }
        return true
    }
}
