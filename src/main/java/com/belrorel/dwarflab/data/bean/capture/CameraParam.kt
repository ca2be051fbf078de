/*
 * Groups one camera's general and special parameters, either of which may be null.
 */
package com.belrorel.dwarflab.data.bean.capture

import com.belrorel.dwarflab.data.bean.camera.CameraType

data class CameraParam(
    val cameraId: CameraType,
    val generalParams: List<GeneralParam>?,
    val specialParams: CameraSpecialParams?,
)
