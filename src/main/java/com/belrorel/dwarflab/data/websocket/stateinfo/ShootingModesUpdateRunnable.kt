/*
 * Runnable that writes a shooting-mode list into LiveData; it is posted to the main handler when
 * an update comes from another thread.
 */
package com.belrorel.dwarflab.data.websocket.stateinfo

import androidx.lifecycle.MutableLiveData
import com.belrorel.dwarflab.data.http.response.ShootingMode

internal class ShootingModesUpdateRunnable(
    private val data: MutableLiveData<List<ShootingMode>?>,
    private val value: List<ShootingMode>?,
) : Runnable {
    override fun run() {
        if (data.value != value) {
            data.value = value
        }
    }
}
