/*
 * Encodes a request that switches the tele camera crop ratio to a given integer value.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.CameraProto
import okio.ByteString
import unnamed.WsCodec

class WsSwitchCropRatio(val value: Int) : WsReq{

    val cmd: WsCmd = WsCmd.CMD_CAMERA_TELE_SWITCH_CROP_RATIO

    override val wsPacketByteString: ByteString
        get() {
            // value goes into the message as given, with no range check in this class.
            return WsCodec.encode(cmd, CameraProto.ReqSwitchCropRatio.newBuilder()
                .setCropRatio(value)
                .build().toByteArray())
        }
}
