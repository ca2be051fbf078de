package com.belrorel.dwarflab.data.bean.camera

/**
 * Description: 暗场实体bean
 */
data class ParameterDark(

    /**
     * 暗场实体
     */
    var shutterGainBean: ShutterGainBean? = null,

    /**
     * 是否是添加暗场
     */
    var isAdd: Boolean = false,
)
