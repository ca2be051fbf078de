package com.belrorel.dwarflab.ui.activity.capture

import com.belrorel.dwarflab.proto.NotifyProto
import unnamed.CameraParamUpdater

/** Hands a notified float parameter to the parameter updater. */
fun ApplyGeneralFloatParamJob(params: NotifyProto.GeneralFloatParam) {
    // Delegates only; this function adds no filtering or state of its own.
    CameraParamUpdater.onGeneralFloatParam(params)
}
