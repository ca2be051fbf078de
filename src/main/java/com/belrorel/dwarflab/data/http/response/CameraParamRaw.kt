/*
 * Groups a camera id with nullable general params and non-null special params.
 */
package com.belrorel.dwarflab.data.http.response

data class CameraParamRaw(
    val cameraId: Int,
    val generalParams: List<GeneralParamRaw>?,
    val specialParams: SpecialParamsRaw
)
