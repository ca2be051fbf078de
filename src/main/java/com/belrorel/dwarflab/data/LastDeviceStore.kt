package com.belrorel.dwarflab.data

/**
 * 最近连接设备存储接口
 */
interface LastDeviceStore
