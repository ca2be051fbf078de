/*
 * Holds the fields of a packed parameter ID; camera and parameter types are converted from their
 * numbers on every read.
 */
package com.belrorel.dwarflab.data.bean.capture

import com.belrorel.dwarflab.data.bean.camera.CameraType

data class ParamIdTree (
    val modeId: Int,
    val sectionId: Int,
    val cameraId: Int,
    val reserved: Int,
    val paramId: Int
) {

    val cameraType: CameraType
        get() = CameraType.fromInt(cameraId)

    val paramType: ParamType
        get() = ParamType.fromInt(paramId)
}
