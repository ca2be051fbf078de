/*
 * Input bundle for curve calculation: schedule time, target ra/dec, observer position, two per-day
 * arrays, a polar-night flag and a step interval. Equality and hashing are overridden because the
 * generated versions would compare the IntArray fields by reference.
 */
package com.belrorel.dwarflab.data.bean.schedule

/**
 * 曲线计算参数
 */
data class CurveLoadParams(
    val scheduleTime: Long,       // 计划时间
    val ra: Double,               // 赤经
    val dec: Double,              // 赤纬
    val longitude: Double,        // 经度
    val latitude: Double,         // 纬度
    val todayArray: IntArray,    // 今天生成的数组
    val tomorrowArray: IntArray, // 明天生成的数组
    val isPolarNight: Boolean,    // 是否是极夜场景
    val intervalMinutes: Int = 1  // 时间间隔（分钟）
) {
    // 数组按内容比较
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null value or any other type yields false.
        if (other !is CurveLoadParams) return false
        // Arrays use contentEquals, so two instances built from separately generated arrays with
        // the same elements are equal.
        return scheduleTime == other.scheduleTime && ra == other.ra && dec == other.dec &&
            longitude == other.longitude && latitude == other.latitude &&
            todayArray.contentEquals(other.todayArray) && tomorrowArray.contentEquals(other.tomorrowArray) &&
            isPolarNight == other.isPolarNight && intervalMinutes == other.intervalMinutes
    }

    override fun hashCode(): Int {
        // Folds the same fields that equals checks with the usual 31 multiplier, using
        // contentHashCode for arrays, so equal instances give equal hashes.
        var result = scheduleTime.hashCode()
        result = 31 * result + ra.hashCode()
        result = 31 * result + dec.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + latitude.hashCode()
        result = 31 * result + todayArray.contentHashCode()
        result = 31 * result + tomorrowArray.contentHashCode()
        result = 31 * result + isPolarNight.hashCode()
        result = 31 * result + intervalMinutes
        return result
    }
}
