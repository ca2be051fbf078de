/*
 * Wraps the calibration frame capture progress message, held untyped in value.
 */
package com.belrorel.dwarflab.data.websocket.captureprogress

import com.belrorel.dwarflab.proto.NotifyProto

sealed class ProgressWrapper(val value: Any) {
    class CaliFrameProgress(value: NotifyProto.CaptureCaliFrameProgress) : ProgressWrapper(value)
}
