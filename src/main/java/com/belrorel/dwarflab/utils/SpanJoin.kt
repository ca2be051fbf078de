package com.belrorel.dwarflab.utils

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/**
 * Joins two watermark texts with a " | " separator drawn in [color]; the texts keep their own
 * spans. A null or empty side is left out with its separator, and two such sides give null.
 */
fun CharSequence?.joinWithColor(other: CharSequence?, color: Int = Color.WHITE): CharSequence? {
    val first = this?.takeIf { it.isNotEmpty() }
    val second = other?.takeIf { it.isNotEmpty() }
    if (first == null || second == null) return first ?: second
    return SpannableStringBuilder(first).apply {
        val start = length
        append(" | ")
        setSpan(ForegroundColorSpan(color), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        append(second)
    }
}
