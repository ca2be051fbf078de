/*
 * Converts the app-wide location LiveData to a flow and feeds each emitted location to
 * LocationCollector; invoke suspends until its coroutine is cancelled.
 */
package com.belrorel.dwarflab.ui.activity.capture

import androidx.lifecycle.asFlow
import com.belrorel.dwarflab.base.App

/**
 * 观察手机位置流，交由 LocationCollector 处理位置变化。
 */
class ObserveLocationJob(private val activity: CaptureActivity) {

    suspend operator fun invoke() {
        App.instance.locationLiveData.asFlow()
            .collect(LocationCollector(activity))
    }
}
