package com.belrorel.dwarflab.entity

import com.belrorel.dwarflab.data.bean.camera.DeviceParam

/**
 * 设备实体容器，增加一些针对于UI操作的业务字段
 */
data class DeviceParamContainer(
    var param: DeviceParam,
    /**
     * 是否开启了该设备的该参数发送
     */
    var isEnable: Boolean = true,
    /**
     * 是否显示提示说明
     */
    val isTipVisible: Boolean = false,

    //----------------------TPView------------------------------
    //表示TPViewShoot，-1表示不是TPViewShoot
    val shootTime: Int = -1,
    //----------------------TPView------------------------------
)
