/*
 * Mutable record of a camera's identity, field of view, preview size and parameters.
 */
package com.belrorel.dwarflab.data.bean.camera

data class Camera(
    var id: CameraType,
    var name: String,
    var fvWidth: Double,
    var fvHeight: Double,
    var previewWidth: Int?,
    var previewHeight: Int?,
    var supportParams: List<CameraParam>
)
