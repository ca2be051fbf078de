package com.belrorel.dwarflab.base

import android.os.Bundle
import androidx.lifecycle.MutableLiveData

/**
 * 跨进程同步设备 id。
 */
object DeviceIdSyncEvent : ProcessSyncLiveData<Int>() {
    override fun getLiveData(): MutableLiveData<Int> {
        return App.appViewModelInstance.deviceIdLive
    }

    override fun readValue(key: String, bundle: Bundle): Int? {
        // A null sent value arrives as a missing int, which reads as null.
        return if (bundle.get(key) is Int) bundle.getInt(key) else null
    }

    override fun convertValue(value: Int?): Any? {
        return value
    }
}
