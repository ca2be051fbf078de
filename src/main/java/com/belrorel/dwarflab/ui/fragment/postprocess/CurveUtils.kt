/*
 * Helpers for tone-curve point lists on a 0–255 grid. The extension functions forward to the plain
 * functions. sanitizeCurvePoints clamps the points, flips y, drops repeated x and sorts.
 * curveToString formats the points as text and flips y back when isMask is set.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import android.graphics.Point

/**
 * CurveUtils.kt
 *
 * 提供曲线归一化、字符串化的通用函数。
 */

/**
 * 判断一组点是否为默认曲线（线性）
 */
fun List<Point>.isDefaultCurve(): Boolean {
    return isDefaultCurvePoints(this)
}

/**
 * 归一化曲线点集（去重 X、限制范围）
 */
fun List<Point>.normalizePoints(): ArrayList<Point> {
    return sanitizeCurvePoints(this)
}

/**
 * 曲线点集转为文本字符串
 */
fun List<Point>.curveToText(isMask: Boolean): String {
    return curveToString(this, isMask)
}

/**
 * 判断一组点是否为默认（线性）曲线。
 */
fun isDefaultCurvePoints(curvePoints: List<Point>): Boolean {
    // True only for exactly two points, (0,255) followed by (255,0); the same points in reverse
    // order are not the default.
    return curvePoints.size == 2 &&
            curvePoints[0].x == 0 && curvePoints[0].y == 255 &&
            curvePoints[1].x == 255 && curvePoints[1].y == 0
}

/**
 * 校验并规范化曲线点，保证 x/y 范围和点唯一性。
 */
fun sanitizeCurvePoints(input: List<Point>): ArrayList<Point> {
    // A list with fewer than two points falls back to the default two-point curve.
    if (input.isEmpty() || input.size < 2) {
        return ArrayList(listOf(Point(0, 255), Point(255, 0)))
    }

    // New Points are built and each y becomes 255 − y, clamped. For example, (10,300) becomes
    // (10,0) and (−5,0) becomes (0,255).
    val flippedPoints = input.map { p ->
        Point(
            p.x.coerceIn(0, 255),
            (255 - p.y).coerceIn(0, 255)
        )
    }

    val seenX = mutableSetOf<Int>()
    // seenX.add returns false for an x already seen, so the first point in input order wins. For
    // example, (10,0) then (10,205) keeps only (10,0), and sorting happens after that.
    val filtered = flippedPoints.filter { p -> seenX.add(p.x) }

    return ArrayList(filtered.sortedBy { it.x })
}

/**
 * 将曲线点字符串化。
 */
fun curveToString(curvePoints: List<Point>, isMask: Boolean): String {
    return curvePoints.joinToString(prefix = "[", postfix = "]") { point: Point -> pointToString(isMask, point) }
}

fun pointToString(isMask: Boolean, point: Point): CharSequence {
    val y = if (isMask) (255 - point.y) else point.y
    return "{x:${point.x},y:$y}"
}
