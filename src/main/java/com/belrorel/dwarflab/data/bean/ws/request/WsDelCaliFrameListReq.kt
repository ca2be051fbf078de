/*
 * Builds a request that deletes calibration frames, sending only their info ids under the delete
 * command.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto
import com.google.protobuf.Message

class WsDelCaliFrameListReq(val list: List<AstroProto.CaliFrameInfo>) : WsMessageReq {


    override val cmd: WsCmd
        get() = WsCmd.CMD_ASTRO_DEL_CALI_FRAME_LIST

    override val message: Message
        get() = AstroProto.ReqDelCaliFrameList.newBuilder().apply {
            // Only infoId is copied from each CaliFrameInfo, in list order. An empty list sends an
            // empty id list.
            for (calibrationFrame in list) {
                addInfoIds(calibrationFrame.infoId)
            }
        }.build()

}
