/*
 * Logs each upload prediction from the device, null included, and has no other effect.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import unnamed.AppLog
import com.belrorel.dwarflab.proto.PanoramaProto

object DevicePanoramaPredictObserver : (PanoramaProto.ResGetUploadPredict?) -> Unit {
    override fun invoke(predict: PanoramaProto.ResGetUploadPredict?) {
        AppLog.debug("createObserve devicePanoramaPredict: $predict")
    }
}
