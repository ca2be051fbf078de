/*
 * Builds the packet that stops parameterised dark-frame capture. The camera type picks the
 * command, but the ReqStopCaptureDarkFrameWithParam payload is always empty.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto
import okio.ByteString
import unnamed.WsCodec

class WsStopCaptureDarkFrameWithParamReq(val camType: CameraType) : WsReq {
    val cmd: WsCmd
        get() {
            // Tele gets the tele command and any other type gets the wide one; for example, Guide
            // yields CMD_ASTRO_STOP_CAPTURE_WIDE_RAW_DARK_WITH_PARAM.
            if (camType == CameraType.Tele) {
                return WsCmd.CMD_ASTRO_STOP_CAPTURE_RAW_DARK_WITH_PARAM
            }else{
                return WsCmd.CMD_ASTRO_STOP_CAPTURE_WIDE_RAW_DARK_WITH_PARAM
            }
        }

    override val wsPacketByteString: ByteString
        get() {
            // The camera reaches the device only through cmd, since the payload holds no fields.
            return WsCodec.buildPacket(
                cmd, AstroProto.ReqStopCaptureDarkFrameWithParam.newBuilder().build().toByteArray()
            )
        }
}
