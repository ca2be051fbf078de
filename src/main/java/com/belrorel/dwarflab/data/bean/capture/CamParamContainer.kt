/*
 * Wraps a parameter with its auto and enabled flags.
 */
package com.belrorel.dwarflab.data.bean.capture

data class CamParamContainer(
    var param: BaseParam,
    var isAutoParams: Boolean = true,
    var isEnableCamParam: Boolean = false
) {
    /**
     * With the defaults (auto true), this stays false until auto is cleared and the parameter is
     * enabled.
     */
    val isEnable: Boolean
        get() = isEnableCamParam && !isAutoParams

}
