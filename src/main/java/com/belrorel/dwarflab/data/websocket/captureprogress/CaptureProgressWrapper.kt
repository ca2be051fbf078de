/*
 * Wraps several capture progress notification messages in one sealed type so callers can branch on
 * the subclass with when.
 */
package com.belrorel.dwarflab.data.websocket.captureprogress

import com.belrorel.dwarflab.proto.NotifyProto

/**
 * value is typed Any, so the subclass tells which message type to cast it to.
 */
sealed class CaptureProgressWrapper(val value : Any){
    class BurstProgress(value: NotifyProto.BurstProgress) : CaptureProgressWrapper(value)
    class RawLiveStackingProgress(value: NotifyProto.ProgressCaptureRawLiveStacking) : CaptureProgressWrapper(value)
    class MosaicProgress(value: NotifyProto.ProgressCaptureMosaic) : CaptureProgressWrapper(value)
    class PanoramaProgress(value: NotifyProto.PanoramaProgress) : CaptureProgressWrapper(value)
    class RecordTimeProgress(value: NotifyProto.RecordTime) : CaptureProgressWrapper(value)
    class TimeLapseOutTimeProgress(value: NotifyProto.TimeLapseOutTime) : CaptureProgressWrapper(value)
}
