/*
 * Encodes a dark-frame capture request with explicit settings for either camera.
 * wsPacketByteString pairs the command chosen from camType with a protobuf carrying the exposure,
 * gain and binning indices and the frame count.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto
import okio.ByteString
import unnamed.WsCodec

class WsStartCaptureDarkFrameWithParamReq(
    val expIndex: Int,
    val gainIndex: Int,
    val binningIndex: Int,
    val count: Int,
    val camType: CameraType
): WsReq {


    /**
     * Only CameraType.Tele gives the tele command; every other camera type, Wide included, gives
     * the wide one.
     */
    val cmd: WsCmd
        get() {
            return if(camType == CameraType.Tele){
                WsCmd.CMD_ASTRO_START_CAPTURE_RAW_DARK_WITH_PARAM
            }else{
                WsCmd.CMD_ASTRO_START_CAPTURE_WIDE_RAW_DARK_WITH_PARAM
            }

        }
    /**
     * count is written to the capSize field, and the camera is conveyed only through the command.
     */
    override val wsPacketByteString: ByteString
        get() = WsCodec.encode(cmd, AstroProto.ReqCaptureDarkFrameWithParam.newBuilder()
            .setExpIndex(expIndex)
            .setGainIndex(gainIndex)
            .setBinIndex(binningIndex)
            .setCapSize(count)
            .build().toByteArray())
}
