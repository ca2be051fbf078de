/*
 * Holds the settings for one styled text fragment and supplies the span classes that render them.
 * CustomTypefaceSpan and VerticalAlignSpan change the TextPaint both when measuring and when
 * drawing, so measured widths match the drawn glyphs. VerticalPaddingSpan rewrites line metrics.
 * GravityTextSpan draws its characters itself at a vertical position chosen by gravity, and
 * CenteredImageSpan centers a drawable on the text. GravityTextSpan adds the paint's baselineShift
 * when drawing, so a shift already set on that paint is kept.
 */
package com.belrorel.dwarflab.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.text.style.ImageSpan
import android.text.style.LineHeightSpan
import android.text.style.MetricAffectingSpan
import android.text.style.ReplacementSpan
import android.view.Gravity
import android.view.View
import kotlin.math.ceil

/**
 * Every property except text defaults to null.
 */
data class TextSpan(
		var text: CharSequence?,
		var textColor: Int? = null,
		var textSize: Int? = null,
		var textClickListener: ((View) -> Unit)? = null,
		var typeface: Int? = null,
		var customTypeface: Typeface? = null,
		var isBold: Boolean? = null,
		var lineHeight: Int? = null,
		var gravity: Int? = null,
		var url: Pair<String, UrlClickListener?>? = null,
		var drawable: Drawable? = null,
		var isUnderlineText: Boolean? = null,
		var underlineColor: Int? = null,
		var strikethroughSpan: Boolean? = null,
		var backgroundColor: Int? = null,
		var widthSpace: Int? = null,
		var heightSpace: Int? = null,
		var spanWhatList: List<Any>? = null
) {

	class CustomTypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {

		override fun updateDrawState(tp: TextPaint) {
			applyTypeface(tp)
		}

		override fun updateMeasureState(textPaint: TextPaint) {
			applyTypeface(textPaint)
		}

		private fun applyTypeface(paint: TextPaint) {
			paint.typeface = typeface
		}
	}

	open class VerticalAlignSpan(private val gravity: Int, private val textSize: Float?) : MetricAffectingSpan() {

		override fun updateDrawState(tp: TextPaint) {
			shiftBaseline(tp)
		}

		override fun updateMeasureState(textPaint: TextPaint) {
			shiftBaseline(textPaint)
		}

		private fun shiftBaseline(paint: TextPaint) {
			// Reads the ascent before and after textSize is applied; a larger size makes the
			// ascent more negative and takes the first branch. Example: ascent -20 before and -30
			// after, with fontMetrics ascent -30 and top -32, gives shiftY = 10 - 2 = 8.
			val originalDescent = paint.ascent()
			if (null != textSize) {
				paint.textSize = textSize
			}
			val descent = paint.ascent()
			var shiftY = when {
				descent < originalDescent -> originalDescent - descent - (paint.fontMetrics.ascent - paint.fontMetrics.top)
				else -> originalDescent - descent - (paint.fontMetrics.top - paint.fontMetrics.ascent)
			}
			// Top gravity keeps the full shift, bottom cancels it and any other gravity halves it,
			// so the example gives 8, 0 or 4.
			when (GravityVertical.forGravity(gravity)) {
				GravityVertical.TopGravity -> {
				}
				GravityVertical.BottomGravity -> shiftY = 0F
				else -> shiftY /= 2
			}
			// Adds to the existing shift instead of replacing it, so several of these spans on one
			// range accumulate.
			paint.baselineShift = paint.baselineShift + shiftY.toInt()
		}
	}

	// 按gravity调整行高
	open class VerticalPaddingSpan(private val padding: Int, private val gravity: Int?) : LineHeightSpan {

		override fun chooseHeight(text: CharSequence, start: Int, end: Int, v: Int, fontHeight: Int, fm: Paint.FontMetricsInt) {
			val height = fm.descent - fm.ascent
			if (height <= 0) {
				return
			}
			// Top and bottom set the line's total height to padding, while other gravities widen
			// it by padding. Example: with ascent -20, descent 5 and padding 40, TOP makes descent
			// 20, BOTTOM makes ascent -35, and otherwise ascent becomes -40 and descent 25.
			when (gravity) {
				Gravity.TOP -> {
					fm.descent += padding - height
				}
				Gravity.BOTTOM -> {
					fm.ascent -= padding - height
				}
				else -> {
					fm.ascent -= padding / 2
					fm.descent += padding / 2
				}
			}
		}
	}

	open class GravityTextSpan(private val gravity: Int) : ReplacementSpan() {

		override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
			val str = text?.subSequence(start, end)?.toString() ?: return
			val shiftY = (paint as? TextPaint)?.baselineShift?.toFloat() ?: 0F
			val orginTextPaddingTop = paint.fontMetrics
			// Ascent is negative, so top - ascent puts the baseline one ascent below the line top;
			// the center case puts the glyph box midpoint on the line midpoint. Example: top 0,
			// bottom 40, ascent -20, descent 5 gives 27.5.
			val dy = when (GravityVertical.forGravity(gravity)) {
				GravityVertical.TopGravity -> top - orginTextPaddingTop.ascent
				GravityVertical.BottomGravity -> bottom - orginTextPaddingTop.descent
				else -> (top + bottom - orginTextPaddingTop.ascent - orginTextPaddingTop.descent) / 2
			}
			canvas.drawText(str, x, dy + shiftY, paint)
		}

		override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fmi: Paint.FontMetricsInt?): Int {
			val orginFontInt = paint.fontMetricsInt
			// Copies the paint's own metrics so this span leaves the line height as the paint
			// defines it.
			if (fmi != null) {
				fmi.top = orginFontInt.top
				fmi.ascent = orginFontInt.ascent
				fmi.descent = orginFontInt.descent
				fmi.bottom = orginFontInt.bottom
			}
			val str = text?.subSequence(start, end)?.toString()
			// Rounds up so a fractional width is not truncated.
			return ceil(paint.measureTextWidth(str)).toInt()
		}
	}

	open class CenteredImageSpan(drawable: Drawable) : ImageSpan(drawable) {
		/**
		 * 重写draw方法实现效果
		 */
		override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
			val drawable = drawable
			val transformationMethod = paint.fontMetricsInt
			// Takes the midpoint of baseline+ascent and baseline+descent as the text center, then
			// subtracts half of bounds.bottom to get the canvas offset. Example: y 100, ascent
			// -20, descent 6 gives 93, and bounds.bottom 30 gives 78.
			val fontTop = (y + y + transformationMethod.descent + transformationMethod.ascent) / 2
			val drawableBottom = fontTop - drawable.bounds.bottom / 2
			//获得bitmap的高度中间值，以此与文字的中间值对齐
			//文字的中间值 减去 bitmap的一半，得到的就是居中时，bitmap的高度了，也就是对于整个画布的高度值
			val save = canvas.save()
			//获得当前画布的快照
			canvas.translate(x, drawableBottom.toFloat())
			//画布的移动方向向下，这里更改传了的值为bimap的头高度值
			try {
				//在canvas画布上绘制图片
				drawable.draw(canvas)
			} finally {
				//canvas画布还原为原先的状态
				canvas.restoreToCount(save)
			}
		}
	}
}
