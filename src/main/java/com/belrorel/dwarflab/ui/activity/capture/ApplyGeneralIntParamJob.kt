package com.belrorel.dwarflab.ui.activity.capture

import com.belrorel.dwarflab.proto.NotifyProto
import unnamed.CameraParamUpdater

/** Hands a notified int parameter to the parameter updater, then refreshes the view model. */
private fun applyGeneralIntParam(param: NotifyProto.GeneralIntParam, viewModel: CaptureViewModel) {
    CameraParamUpdater.onGeneralIntParam(param)
    // The refresh runs only after the updater has handled this parameter.
    viewModel.refreshShootingFeatures()
}
