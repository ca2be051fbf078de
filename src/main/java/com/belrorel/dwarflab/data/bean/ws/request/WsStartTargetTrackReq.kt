/*
 * Encodes a box-selection track start request. buildRequest copies the rectangle's pixel origin,
 * width, height and camera id into a ReqStartTrack and adds a normalized rectangle when one is
 * produced. The packet getter then frames the result with CMD_TRACK_START_TRACK.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.NormalizedImageRect
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.TrackProto.ReqStartTrack
import okio.ByteString
import unnamed.WsCodec

class WsStartTargetTrackReq(
    var startX: Int,
    var startY: Int,
    var width: Int,
    var height: Int,
    var cameraType: CameraType = CameraType.Tele,
    private val normalizedRect: NormalizedImageRect? = null
) : WsReq {

    val cmd: WsCmd = WsCmd.CMD_TRACK_START_TRACK

    override val wsPacketByteString: ByteString
        get() {
            val startTrackWsReq = buildRequest()
            return WsCodec.encode(cmd, startTrackWsReq.toByteArray())
        }

    internal fun buildRequest(): ReqStartTrack {
        val builder = ReqStartTrack.newBuilder()
            .setX(startX)
            .setY(startY)
            .setW(width)
            .setH(height)
            .setCamId(cameraType.camId)

        // A null from normalizedRectOrNull leaves the normalized rectangle unset, so the device
        // receives only the pixel values.
        normalizedRectOrNull(normalizedRect)?.let { rect ->
            builder.setNormRect(rect)
        }

        return builder.build()
    }
}
