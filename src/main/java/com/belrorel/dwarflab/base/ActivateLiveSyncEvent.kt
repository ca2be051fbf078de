package com.belrorel.dwarflab.base

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.belrorel.dwarflab.entity.ActivateStatusType

/**
 * 跨进程同步设备激活状态。
 */
object ActivateLiveSyncEvent : ProcessSyncLiveData<ActivateStatusType>() {
    override fun getLiveData(): MutableLiveData<ActivateStatusType> {
        return App.appViewModelInstance.activateStatusLive
    }

    override fun readValue(key: String, bundle: Bundle): ActivateStatusType? {
        // Sent by name; an unknown or missing name reads as null.
        val name = bundle.getString(key) ?: return null
        return ActivateStatusType.entries.firstOrNull { it.name == name }
    }

    override fun convertValue(value: ActivateStatusType?): Any? {
        return value?.name
    }
}
