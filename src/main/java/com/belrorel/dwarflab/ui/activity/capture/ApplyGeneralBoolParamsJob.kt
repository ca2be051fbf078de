package com.belrorel.dwarflab.ui.activity.capture

import com.belrorel.dwarflab.proto.NotifyProto
import unnamed.CameraParamUpdater

/** Hands a notified boolean parameter to the parameter updater. */
fun ApplyGeneralBoolParamsJob(params: NotifyProto.GeneralBoolParams) {
    // Delegates only; this function adds no filtering or state of its own.
    CameraParamUpdater.onGeneralBoolParam(params)
}
