package com.belrorel.lib_base.data.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import unnamed.MergerUtils

/**
 * Room table keyed by schedule_id, so two schedules cannot share one ID as separate rows.
 */
@Entity
data class ShootingSchedule(
    //排期名称
    var schedule_name: String,
    //排期时间
    var scheduleTime: Long,
    //参数
    var params: String,
    @PrimaryKey
    //排期ID
    var schedule_id: String,
    //设备ID
    var device_id: Int = 0,
    //MAC地址
    val mac_address: String = "",
    //排期开始时间
    var start_time: Long = 0,
    //排期结束时间
    var end_time: Long = 0,
    //结果
    val result: Int = 0,
    //创建时间
    val created_time: Long = 0,
    //更新时间
    var updated_time: Long = 0,
    //状态
    var state: Int = 0,
    //是否上锁
    var lock: Int = 0,
    //加锁密码
    var password: String = "",
    //参数模式
    val param_mode: Int = 0,
    //参数版本 默认1
    val param_version: Int = 1,
    //同步状态
    var syncState :Int = 0,
    @ColumnInfo(defaultValue = "0")
    var hardware_version:Int? =0
) {
    /**
     * A null hardware_version is merged as 0.
     */
    fun getMergeId() = MergerUtils.merge(device_id, hardware_version ?: 0)
}
