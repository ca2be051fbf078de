/*
 * Holds a camera id, mode id and tech id with an isAuto flag.
 */
package com.belrorel.dwarflab.data.http.response

data class AutoParamsRaw(
    val cameraId: Int,
    val isAuto: Boolean,
    val modeId: Int,
    val techId: Int
)
