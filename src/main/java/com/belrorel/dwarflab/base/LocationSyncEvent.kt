/*
 * Syncs the device location across processes: getLiveData shares AppViewModel's locationLive, and
 * readValue takes the Location back out of a received bundle as a Parcelable.
 */
package com.belrorel.dwarflab.base

import android.location.Location
import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.lifecycle.MutableLiveData

/**
 * 跨进程同步位置。
 */
object LocationSyncEvent : ProcessSyncLiveData<Location>() {
    override fun getLiveData(): MutableLiveData<Location> {
        return App.appViewModelInstance.locationLive
    }

    override fun readValue(key: String, bundle: Bundle): Location? {
        // Null when the key is absent or holds another type.
        return BundleCompat.getParcelable(bundle, key, Location::class.java)
    }

    override fun convertValue(value: Location?): Any? {
        // Location is Parcelable, so bundleOf stores it as is.
        return value
    }
}
