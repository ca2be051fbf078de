/*
 * Serializable record of a baseInfoId, a layout number and a sign string.
 */
package com.belrorel.dwarflab.data.bean.watermark

import java.io.Serializable

data class WatermarkInfo(val baseInfoId: Int, val layout: Int, val sign: String) : Serializable
