/*
 * Holds one log report's fields as mutable properties: device, user and app details, fault type,
 * file MD5 and size, and time.
 */
package com.belrorel.dwarflab.data.bean.aws

data class LogBean(
    var deviceId: String,

    var deviceName: String,

    var faultType: Int,

    var fileMd5: String, // 文件的MD5

    var fileSize: Int, //文件大小

    var netMac: String, //网卡唯一标识

    var time: Long,

    var userId: String,
    var email: String,
    var occurDate: String,
    var appPlatform: Int,
    var appVersion: String,
    var deviceVersion: String,
)
