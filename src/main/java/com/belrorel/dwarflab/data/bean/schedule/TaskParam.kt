/*
 * Holds the settings for one scheduled task (target coordinates, camera options stored as index
 * plus display name, time window, mosaic layout, sort type and comet query) and derives a display
 * name from them.
 */
package com.belrorel.dwarflab.data.bean.schedule

import com.belrorel.starmap.AtlasSortType
import unnamed.SkyMathUtils

data class TaskParam(
    var count: Int = 0,
    var dec: Double = 0.0,
    var endTime: Long = 0,
    var filterModeIndex: Int = 0,
    var filterModeName: String = "",
    var gainIndex: Int = 0,
    var gainName: String = "",
    var name: String = "",
    var wellknownName: String = "",
    var ra: Double = 0.0,
    var shutterIndex: Int = 0,
    var shutterName: String = "",
    var stacked: Int = 0,
    var startTime: Long = 0,
    //马赛克模式入参
    var isMosaicMode: Boolean = false,
    var horizontalScale: Int = 0,
    var verticalScale: Int = 0,
    //rotation == -1,未设置
    var rotation: Int = -1,
    var atlasSortTypeValue: Int = AtlasSortType.Unknown.value,
    //Comet query
    var cometQueryName: String = "",
    var soRatioX10: Int? = 10,
    var hoRatioX10: Int? = 10,
) {
    /**
     * Computed on each read, so it always reflects the current mutable name, coordinates and
     * well-known name.
     */
    val formatName: String
        get() =
            if (name == "Manual" || name == "Unknown") {
                SkyMathUtils.formatRightAscension(ra) + "," + SkyMathUtils.formatDegrees(dec)
            } else {
                // An empty well-known name falls back to the bare name, e.g. name "X" with "Y"
                // gives "X (Y)", with "" gives "X".
                if (wellknownName.isNotEmpty()) {
                    "$name ($wellknownName)"
                } else {
                    name
                }

            }
}
