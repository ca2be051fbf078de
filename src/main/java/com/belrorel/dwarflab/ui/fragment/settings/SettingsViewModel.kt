/*
 * Exposes one Boolean, mediator, telling the settings screen whether the Advanced row should
 * appear. It listens to the connection state and the dark-frame count. Whenever either emits, it
 * re-reads both current values, asks DeviceSettingsChecker, and writes the result only when it
 * differs from the current value.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.os.Looper
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.ext.mainHandler
import com.belrorel.lib_base.base.BaseViewModel
import unnamed.DeviceSettingsChecker

class SettingsViewModel : BaseViewModel() {
    val mediator = MediatorLiveData<Boolean>()

    companion object {
        // LiveData values must be set on the main thread, so off-main calls are posted to
        // mainHandler. Comparing first skips redundant emissions, so true followed by true
        // notifies observers once.
        private fun updateCombinedState(model: SettingsViewModel) {
            // A null connection state counts as disconnected, while the count is passed on as is,
            // possibly null.
            val isConnected = App.appViewModel.connectedState.value ?: false
            val darkFrameCount = App.appViewModel.darkFrameCountLive.value
            val isAdvancedSettingsSupported = DeviceSettingsChecker.instance.isAdvancedSettingsSupported(isConnected, darkFrameCount)
            
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (model.mediator.value != isAdvancedSettingsSupported) {
                    model.mediator.value = isAdvancedSettingsSupported
                }
                return
            }

            mainHandler.post {
                if (model.mediator.value != isAdvancedSettingsSupported) {
                    model.mediator.value = isAdvancedSettingsSupported
                }
            }
        }

        // The emitted value is ignored; both handlers recompute from the latest state of both
        // sources.
        private fun onConnectionLiveDataChanged(model: SettingsViewModel, isConnected: Boolean?) {
            updateCombinedState(model)
        }

        private fun onCountLiveDataChanged(model: SettingsViewModel, count: Int?) {
            updateCombinedState(model)
        }
    }

    init {
        mediator.addSource(App.appViewModel.connectedState.asLiveData()) { isConnected ->
            onConnectionLiveDataChanged(this, isConnected)
        }
        mediator.addSource(App.appViewModel.darkFrameCountLive) { count ->
            onCountLiveDataChanged(this, count)
        }
    }

    override fun loadData() {
    }
}
