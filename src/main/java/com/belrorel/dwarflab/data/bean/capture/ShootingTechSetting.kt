/*
 * Pairs a camera type with its optional list of general parameters.
 */
package com.belrorel.dwarflab.data.bean.capture

import com.belrorel.dwarflab.data.bean.camera.CameraType

data class ShootingTechSetting(
    val cameraId: CameraType,
    val generalParams: List<GeneralParam>?
)
