package com.belrorel.dwarflab.data.bean.camera

/**
 * Description:暗场列表的bean 实体
 */
data class ShutterGainPresetBean(
    val darkFrame: ShutterGainBean,
    val index: Int
)
