/*
 * Holds one shutter, gain and bin combination with display names, temperatures and selection
 * state.
 */
package com.belrorel.dwarflab.data.bean.camera

/**
 * Description: 曝光：快门+ 增益+ 分辨率+当前快门值支持的 温度列表
 */

data class ShutterGainBean(
    val expIndex: Int,
    val gainIndex: Int,
    val binIndex: Int,
    val expName: String,
    val gainName: String,
    val binName: String,
    val temeratures: List<Int>,
    val isTele: Boolean = true,
    var isSelected: Boolean = false,

    ) {
    /**
     * Names 30, 60 and 2x2 give "30s/60/2x2".
     */
    fun getTitle(): String {
       return "${expName}s/${gainName}/${binName}"
    }

}
