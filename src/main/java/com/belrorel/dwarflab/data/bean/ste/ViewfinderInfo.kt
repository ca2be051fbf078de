/*
 * Immutable, Parcelable records holding viewfinder state: camera angles and field of view, drawing
 * options, and a grid whose cells carry their own position and field values. ViewfinderInfo nests
 * GridInfo, which nests Cell, and @Parcelize generates the parceling code for all three.
 */
package com.belrorel.dwarflab.data.bean.ste

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ViewfinderInfo(
    val autofollow: Boolean,
    val border_color: List<Double>,
    val camera_alt: Double,
    val camera_azi: Double,
    val fovh: Double,
    val fovv: Double,
    val grid_cols: Int,
    val grid_info: GridInfo,
    val grid_overlap: Double,
    val grid_rows: Int,
    val grid_visible: Boolean,
    val line_width: Double,
    val mode: Int,
    val pitch: Double,
    val roll: Double,
    val text_color: List<Double>,
    val text_visible: Boolean,
    val visible: Boolean,
    val yaw: Double
) : Parcelable {
    /**
     * Columns, rows and overlap also appear as grid_cols, grid_rows and grid_overlap on the outer
     * class, and nothing keeps the two in agreement.
     */
    @Keep
    @Parcelize
    data class GridInfo(
        val cells: List<Cell>,
        val cols: Int,
        val mode: Int,
        val overlap: Double,
        val rows: Int
    ) : Parcelable {
        /**
         * The class does not tie index to row and col.
         */
        @Keep
        @Parcelize
        data class Cell(
            val col: Int,
            val dec: Double,
            val fovh: Double,
            val fovv: Double,
            val index: Int,
            val ra: Double,
            val roll: Double,
            val row: Int
        ) : Parcelable
    }
}
