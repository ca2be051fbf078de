/*
 * Encodes an empty dark-frame-list request into a websocket packet and picks the command by
 * camera: Tele uses the astro dark-frame-list command, and every other camera type uses the wide
 * variant.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import okio.ByteString
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import unnamed.WsCodec
import com.belrorel.dwarflab.proto.AstroProto

/**
 * 获取暗场列表请求
 */
class WsGetDarkFrameListReq(val camType: CameraType = CameraType.Tele) : WsReq {

    val cmd: WsCmd
        get() = if (camType == CameraType.Tele) {
            WsCmd.CMD_ASTRO_GET_DARK_FRAME_LIST
        } else {
            WsCmd.CMD_ASTRO_GET_WIDE_DARK_FRAME_LIST
        }

    /**
     * The packet is encoded again on each read.
     */
    override val wsPacketByteString: ByteString
        get() {
            return WsCodec.encode(
                cmd,
                AstroProto.ReqGetDarkFrameList.newBuilder().build().toByteArray()
            )
        }
}
