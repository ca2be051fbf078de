/*
 * Extension helpers for text widgets. They append input filters to a TextView's existing filters,
 * place a compound drawable on one side, join two char sequences, and measure text width. They
 * also build a SpannableStringBuilder from a list of TextSpan descriptions. Each TextSpan becomes
 * one segment whose spans cover that segment's whole text through applySpan, and segments are
 * appended in list order. When the receiver is a TextView, the builder also assigns the result as
 * its text and sets LinkMovementMethod for clickable parts; joinWithSeparator builds on a Unit
 * receiver, so it changes no view.
 */
package com.belrorel.dwarflab.utils

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.CharacterStyle
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import unnamed.ByteLimitInputFilter
import unnamed.MaxLengthInputFilter

/**
 * Appends a ByteLimitInputFilter after any filters already present, so existing limits stay in
 * force.
 */
fun TextView.addLengthFilter(maxBytes: Int, currentCountView: TextView? = null) {
    addFilter(ByteLimitInputFilter(maxBytes, textView = currentCountView))
}

fun TextView.addFilter(filter: InputFilter) {
    // The current filters are copied and the new one is added last, so it runs after them. Calling
    // this twice adds two filters, not one.
    val currentFilters = filters?.toMutableList() ?: mutableListOf()
    currentFilters.add(filter)
    filters = currentFilters.toTypedArray()
}

fun TextView.addLimitFilter(maxLength: Int, currentCountView: TextView?) {
    addFilter(MaxLengthInputFilter(maxLength, currentCountView))
}

/**
 * Returning null from an InputFilter keeps the inserted text unchanged. Returning a string
 * replaces the insertion, so pasting "a\r\nb" inserts "ab".
 */
fun TextView.addSingleLineFilter() {
    addFilter(InputFilter { source, _, _, dest, dstart, dend ->
        val content = source?.toString() ?: return@InputFilter null
        when {
            "\n" in content || "\r" in content -> {
                // Each run of CR or LF characters is removed with nothing put in its place, so the
                // lines run together.
                content.replace(Regex("[\\r\\n]+"), "")
            }

            else -> null
        }
    })
}

/**
 * With the default separator, the color parameter only styles that separator. A null separator is
 * treated as an empty one.
 */
fun CharSequence?.joinWithSeparator(
    text2: CharSequence?,
    color: Int = Color.WHITE,
    separator: CharSequence? = Unit.buildSpannable(TextSpan(text = "", textSize = 16, textColor = color))
): CharSequence? {
    val actualSeparator = separator ?: ""
    return when {
        // If both parts are empty the result is null. If only one is empty, the other is returned
        // unchanged and no separator is added.
        isNullOrEmpty() && text2.isNullOrEmpty() -> null
        isNullOrEmpty() -> text2
        text2.isNullOrEmpty() -> this
        else -> {
            SpannableStringBuilder().apply {
                appendAsSpannable(this@joinWithSeparator)
                appendAsSpannable(actualSeparator)
                appendAsSpannable(text2)
            }
        }
    }
}

/**
 * A SpannableStringBuilder is appended as is, keeping its spans. Any other value is rewrapped
 * through buildSpannable with a 16 dp size span, and a null value appends nothing.
 */
private fun SpannableStringBuilder.appendAsSpannable(text: CharSequence?) {
    when (text) {
        is SpannableStringBuilder -> append(text)
        else -> append(Unit.buildSpannable(TextSpan(text = text, textSize = 16)))
    }
}

/**
 * 计算普通 CharSequence 的宽度（Android 原生 Paint 版本）
 */
fun Paint.measureTextWidth(text: CharSequence?): Float {
    // Measures the full range of the text, and a null text gives 0.
    return text?.let { measureText(it, 0, it.length) } ?: 0f
}


/**
 * A null resId yields a null drawable, which clears the chosen side.
 */
fun TextView.setCompoundDrawableRes(
    @DrawableRes resId: Int?,
    gravity: Int = Gravity.START,
    drawablePadding: Int = -1,
) = setCompoundDrawableAt(resId?.let { ContextCompat.getDrawable(context, it) }, gravity, drawablePadding)

fun TextView.setCompoundDrawableAt(
    drawable: Drawable?,
    gravity: Int,
    drawablePadding: Int,
) {
    // setCompoundDrawables draws only within the drawable's bounds, so the bounds are set to its
    // intrinsic size first.
    drawable?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }

    // drawablePadding 单位为 dp，负数表示不修改
    if (drawablePadding >= 0) {
        // Converts dp to pixels and truncates the result, so 8 dp at density 2.0 becomes 16 px.
        this.compoundDrawablePadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            drawablePadding.toFloat(),
            context.resources.displayMetrics
        ).toInt()
    }

    // compoundDrawables is ordered left, top, right, bottom. Only the chosen slot is replaced and
    // the other three are kept. Gravity is matched exactly, so START, LEFT, CENTER or any combined
    // flags fall through to the left slot.
    when (gravity) {
        Gravity.RIGHT, Gravity.END,
        -> setCompoundDrawables(
            compoundDrawables[0], compoundDrawables[1],
            drawable, compoundDrawables[3]
        )

        Gravity.TOP -> setCompoundDrawables(
            compoundDrawables[0], drawable,
            compoundDrawables[2], compoundDrawables[3]
        )

        Gravity.BOTTOM
        -> setCompoundDrawables(
            compoundDrawables[0], compoundDrawables[1],
            compoundDrawables[2], drawable
        )

        else -> setCompoundDrawables(
            drawable, compoundDrawables[1],
            compoundDrawables[2], compoundDrawables[3]
        )
    }
}

/**
 * 将光标移至末尾
 */
fun EditText.moveCursorToEnd() {
    // A null text places the cursor at 0.
    setSelection(text?.length ?: 0)
}

/**
 * The span runs from 0 to the TextSpan's text length, which matches the segment built from that
 * text. A null text adds no span, and EXCLUSIVE_EXCLUSIVE stops text appended later from being
 * pulled into the span.
 */
private fun SpannableStringBuilder.applySpan(span: Any, spanStyle: TextSpan) {
    val safeLength = spanStyle.text?.length ?: return
    setSpan(
        span,
        0,
        safeLength,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
}


/**
 * TextSpans with a null text are skipped entirely, even if they carry a drawable. Inside the apply
 * block, applySpan targets the segment builder, not the accumulated one.
 */
fun Any.buildSpannableFromList(spans: List<TextSpan>?): SpannableStringBuilder {
    val spannableBuilder = SpannableStringBuilder()
    spans?.takeIf { it.isNotEmpty() }
        ?.forEach { spanItem ->
            spanItem.text?.let {
                SpannableStringBuilder(it).apply {
                    val spanText = this
                    // The drawable branch returns early, so every other style field of this
                    // TextSpan is ignored. The drawable's own bounds are overwritten.
                    spanItem.drawable?.let {
                        val drawable = it
                        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                        // Top maps to baseline alignment and bottom to ImageSpan's default bottom
                        // alignment. Other cases use ALIGN_CENTER, which exists only from API 29,
                        // with CenteredImageSpan on older versions.
                        val img: ImageSpan = when (GravityVertical.forGravity(spanItem.gravity)) {
                            GravityVertical.TopGravity -> ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
                            GravityVertical.BottomGravity -> ImageSpan(drawable)
                            else -> {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    ImageSpan(drawable, ImageSpan.ALIGN_CENTER)
                                } else {
                                    TextSpan.CenteredImageSpan(drawable)
                                }
                            }
                        }
                        // The caller's TextSpan is changed here: its text becomes a one-character
                        // placeholder that the ImageSpan covers.
                        spanItem.text = "0"
                        spanText.clear()
                        spanText.append(spanItem.text)
                        applySpan(img, spanItem)
                        spannableBuilder.append(spanText)
                        return@forEach
                    }

                    // 用透明占位图实现指定宽高的空白
                    if (spanItem.widthSpace != null || spanItem.heightSpace != null) {
                        val drawable = object : Drawable() {
                            override fun draw(canvas: Canvas) {}
                            override fun setAlpha(alpha: Int) {}
                            override fun setColorFilter(colorFilter: ColorFilter?) {}

                            override fun getOpacity(): Int =
                                android.graphics.PixelFormat.TRANSPARENT

                            override fun getIntrinsicWidth(): Int =
                                spanItem.widthSpace?.toInt() ?: 0

                            override fun getIntrinsicHeight(): Int = spanItem.heightSpace?.toInt()
                                ?: 0
                        }
                        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                        spanItem.text = "0"
                        spanText.clear()
                        spanText.append(spanItem.text)
                        applySpan(ImageSpan(drawable), spanItem)
                        spannableBuilder.append(spanText)
                        return@forEach
                    }

                    // The pair's first value is the URL. Its optional second value is a listener
                    // called after URLSpan's own click handling.
                    val url = spanItem.url?.first
                    if (url != null) {
                        if (this@buildSpannableFromList is TextView) {
                            // Clickable spans get taps only with LinkMovementMethod. It is set
                            // only when the receiver is a TextView, so other receivers leave this
                            // to the caller.
                            movementMethod = LinkMovementMethod.getInstance()
                        }
                        val span = object : URLSpan(url) {
                            override fun onClick(widget: View) {
                                super.onClick(widget)
                                spanItem.url?.second?.onClick(widget)
                            }
                        }
                        applySpan(span, spanItem)
                    }

                    // With a click listener, the ClickableSpan handles color itself. Without one,
                    // the run block applies textColor instead, so the two are never both applied.
                    spanItem.textClickListener?.let { onClick ->
                        if (this@buildSpannableFromList is TextView) {
                            movementMethod = LinkMovementMethod.getInstance()
                        }
                        val span = object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                onClick.invoke(widget)
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                // After the default link styling, underlineColor wins over
                                // textColor. Underlining is changed only when isUnderlineText is
                                // set.
                                val linkColor = spanItem.underlineColor ?: spanItem.textColor
                                linkColor?.let { ds.color = it }
                                spanItem.isUnderlineText?.let { ds.isUnderlineText = it }
                            }
                        }
                        applySpan(span, spanItem)
                    } ?: run {
                        spanItem.textColor?.let {
                            // The same precedence applies here, so with textColor red and
                            // underlineColor blue, the text is drawn blue.
                            val span = object : ForegroundColorSpan(it) {
                                override fun updateDrawState(textPaint: TextPaint) {
                                    super.updateDrawState(textPaint)
                                    val linkColor = spanItem.underlineColor ?: spanItem.textColor
                                    linkColor?.let { ds -> textPaint.color = ds }
                                    spanItem.isUnderlineText?.let { ds -> textPaint.isUnderlineText = ds }

                                }
                            }
                            applySpan(span, spanItem)
                        }
                    }

                    val gravity = spanItem.gravity
                    gravity?.let {
                        // On a TextView, the size is converted from sp to pixels, so 14 sp at
                        // scale 3 gives 42f. Otherwise the raw value 14f is passed, and with no
                        // textSize no VerticalAlignSpan is added.
                        val targetSize =
                            if (this@buildSpannableFromList is TextView) {
                                val tv = this@buildSpannableFromList
                                spanItem.textSize?.let { tSize ->
                                    TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_SP,
                                        tSize.toFloat(), tv.context.resources.displayMetrics
                                    )
                                }
                            } else {
                                spanItem.textSize
                            }?.toFloat()
                        targetSize?.let { tSize ->
                            applySpan(
                                TextSpan.VerticalAlignSpan(gravity, tSize),
                                spanItem
                            )
                        }
                        applySpan(TextSpan.GravityTextSpan(gravity), spanItem)
                    }

                    spanItem.textSize?.let {
                        val textSize = it
                        // An AbsoluteSizeSpan in dp is added only when gravity is null.
                        if (spanItem.gravity == null) {
                            applySpan(
                                AbsoluteSizeSpan(textSize, true),
                                spanItem
                            )
                        }
                    }

                    spanItem.typeface?.let {
                        applySpan(StyleSpan(it), spanItem)
                    }

                    spanItem.customTypeface?.let {
                        applySpan(TextSpan.CustomTypefaceSpan(it), spanItem)
                    }


                    if (spanItem.strikethroughSpan == true) {
                        applySpan(StrikethroughSpan(), spanItem)
                    }


                    spanItem.backgroundColor?.let {
                        applySpan(BackgroundColorSpan(it), spanItem)
                    }

                    // An explicit false sets fake bold off over this range.
                    spanItem.isBold?.let { isBold ->
                        applySpan(object : CharacterStyle() {
                            override fun updateDrawState(paint: TextPaint?) {
                                paint?.isFakeBoldText = isBold
                            }
                        }, spanItem)
                    }

                    spanItem.lineHeight?.let {
                        applySpan(TextSpan.VerticalPaddingSpan(it, spanItem.gravity), spanItem)
                    }


                    // Extra span objects are applied over the same full range as the built-in
                    // styles.
                    spanItem.spanWhatList?.forEach {
                        applySpan(it, spanItem)
                    }

                    // Appending copies the segment and its spans onto the end of the accumulated
                    // builder.
                    spannableBuilder.append(spanText)
                }
            }
        }
        ?: run {
            // A null or empty list clears a TextView's text and returns an empty builder.
            if (this is TextView) {
                text = null
            }
            return spannableBuilder
        }
    if (this is TextView) {
        text = spannableBuilder
        // A transparent highlight hides the tap highlight on clickable spans.
        setHighlightColor(Color.TRANSPARENT)
    }
    return spannableBuilder
}

/**
 * A vararg form of buildSpannableFromList, with the same effects on a TextView receiver.
 */
fun Any.buildSpannable(vararg spans: TextSpan): SpannableStringBuilder {
    return buildSpannableFromList(spans.asList())
}
