package com.belrorel.dwarflab.ui.activity.capture

import com.belrorel.dwarflab.proto.NotifyProto
import unnamed.CameraParamUpdater

/** Hands a notified int parameter to the parameter updater, then refreshes the view model. */
fun ApplyGeneralIntParamJob(params: NotifyProto.GeneralIntParam, targetFlows: CaptureViewModel) {
    CameraParamUpdater.onGeneralIntParam(params)
    // The refresh runs only after the updater has handled this parameter.
    targetFlows.processCaptureFeatureList()
}
