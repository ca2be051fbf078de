/*
 * Pairs a CameraParam with a mutable enabled flag, on by default.
 */
package com.belrorel.dwarflab.entity

import com.belrorel.dwarflab.data.bean.camera.CameraParam

data class CameraParamContainer(var param: CameraParam, var isEnable: Boolean = true)
