/*
 * Holds fractional fvWidth and fvHeight values and integer preview width and height.
 */
package com.belrorel.dwarflab.data.bean.camera

data class CameraInfo(
    var fvWidth: Double,
    var fvHeight: Double,
    var previewWidth: Int,
    var previewHeight: Int,
)
