/*
 * Builds a websocket packet that sets preview quality: the camera type picks the command, and the
 * payload is a protobuf message carrying level.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.CameraProto
import unnamed.WsCodec
import okio.ByteString

//【请求】设置预览画质
class WsSetPreviewQualityReq(
    private var cameraType: CameraType,
    var level : Int
) : WsReq
{
    // Every camera type other than Tele gets the wide command.
    val cmd: WsCmd
    get() =if (cameraType == CameraType.Tele) { WsCmd.CMD_CAMERA_TELE_SET_PREVIEW_QUALITY }
        else { WsCmd.CMD_CAMERA_WIDE_SET_PREVIEW_QUALITY }

    override val wsPacketByteString: ByteString
        get() {
            // Rebuilt on each read, so later changes to level show up in the next packet.
            return WsCodec.buildPacket(cmd,
                CameraProto.ReqSetPreviewQuality.newBuilder()
                    .setLevel(level)
                    .build()
                    .toByteArray()
            )
        }
}
