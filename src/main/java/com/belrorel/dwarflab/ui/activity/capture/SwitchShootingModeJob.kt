package com.belrorel.dwarflab.ui.activity.capture

import com.belrorel.dwarflab.data.bean.ws.request.wsSwitchShootingMode

/** Switches the shooting mode over the WebSocket; the view model is updated only when the returned mode matches the requested one. */
suspend fun SwitchShootingModeJob(mode: Int, viewModel: CaptureViewModel) {
    val confirmed = wsSwitchShootingMode(mode)
    // A null reply or a different mode skips both view model calls, so nothing is recorded.
    if (confirmed != null && confirmed == mode) {
        viewModel.onShootingModeChanged(mode)
        viewModel.notifyShootingModeSwitched(mode)
    }
}
