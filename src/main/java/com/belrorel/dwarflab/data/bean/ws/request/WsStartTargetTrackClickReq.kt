/*
 * Encodes a tap-to-track start request. buildRequest fills a ReqStartTrackClick with the pixel
 * coordinates, the camera id and, when available, a normalized point, and the packet getter frames
 * its bytes with CMD_TRACK_START_CLICK.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.NormalizedImagePoint
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.TrackProto.ReqStartTrackClick
import okio.ByteString
import unnamed.WsCodec

class WsStartTargetTrackClickReq(
    var startX: Int,
    var startY: Int,
    var cameraType: CameraType = CameraType.Tele,
    private val normalizedPoint: NormalizedImagePoint? = null
) : WsReq {

    val cmd: WsCmd = WsCmd.CMD_TRACK_START_CLICK

    override val wsPacketByteString: ByteString
        get() {
            val startTrackWsReq = buildRequest()
            return WsCodec.encode(cmd, startTrackWsReq.toByteArray())
        }

    internal fun buildRequest(): ReqStartTrackClick {
        val builder = ReqStartTrackClick.newBuilder()
            .setX(startX)
            .setY(startY)
            .setCamId(cameraType.camId)

        // The point is attached only when normalizedPointOrNull returns non-null. Otherwise the
        // field stays unset and only the pixel coordinates and camera id are sent.
        normalizedPointOrNull(normalizedPoint)?.let { point ->
            builder.setNormPoint(point)
        }

        return builder.build()
    }
}
