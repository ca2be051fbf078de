@file:JvmName("PaintMetricsExtKt")

package com.belrorel.dwarflab.utils

import android.graphics.Paint

/**
 * Kotlin receiver forms of the text metrics in PaintMetricsKt, which holds the logic.
 */
fun Paint.textHeight(includeDescent: Boolean = true): Float = PaintMetricsKt.textHeight(this, includeDescent)

fun Paint.centerTextX(canvasWidth: Float, text: String): Float = PaintMetricsKt.centerTextX(this, canvasWidth, text)

/** The baseline that centres the text in a box of height centerY starting at 0. */
fun Paint.centerTextY(centerY: Float): Float = PaintMetricsKt.centerTextY(this, centerY)
