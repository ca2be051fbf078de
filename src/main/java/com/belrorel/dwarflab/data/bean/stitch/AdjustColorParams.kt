/*
 * Groups four optional Point lists, named rgb, r, g and b, and offers shared default values in the
 * companion object.
 */
package com.belrorel.dwarflab.data.bean.stitch

import android.graphics.Point

data class AdjustColorParams(
    val rgb: List<Point>? = null,
    val r: List<Point>? = null,
    val g: List<Point>? = null,
    val b: List<Point>? = null,
){
    companion object{
        /**
         * Each of the four lists runs from (0,255) to (255,0), so its y values are flipped against
         * those in defaultObject.
         */
        val defaultPointLists = arrayOf(
                listOf(Point(0,255), Point(255,0)),
                listOf(Point(0,255), Point(255,0)),
                listOf(Point(0,255), Point(255,0)),
                listOf(Point(0,255), Point(255,0)))

        /**
         * Every list runs from (0,0) to (255,255); Point has mutable x and y fields, so changing
         * one here changes it for every caller.
         */
        val defaultObject = AdjustColorParams(
            listOf(Point(0,0), Point(255,255)),
            listOf(Point(0,0), Point(255,255)),
            listOf(Point(0,0), Point(255,255)),
            listOf(Point(0,0), Point(255,255))
        )
    }
}
