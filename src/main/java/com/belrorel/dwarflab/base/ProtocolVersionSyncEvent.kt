/*
 * Syncs the app's protocol-version LiveData across processes, putting the ProtocolVersion object
 * into the bundle unchanged.
 */
package com.belrorel.dwarflab.base

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.lifecycle.MutableLiveData
import com.belrorel.dwarflab.data.bean.camera.ProtocolVersion

/**
 * 跨进程同步协议版本。
 */
object ProtocolVersionSyncEvent : ProcessSyncLiveData<ProtocolVersion>() {
    override fun getLiveData(): MutableLiveData<ProtocolVersion> {
        return App.appViewModelInstance.protocolVersionLive
    }

    override fun readValue(key: String, bundle: Bundle): ProtocolVersion? {
        // A missing or null value is read as ProtocolVersion(1, 1), so a child never stores null.
        return BundleCompat.getParcelable(bundle, key, ProtocolVersion::class.java) ?: ProtocolVersion(1, 1)
    }

    override fun convertValue(value: ProtocolVersion?): Any? {
        return value
    }
}
