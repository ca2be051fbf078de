/*
 * Encodes a dark-frame list deletion for either the tele or the wide camera. Each given
 * ReqDelDarkFrame is copied into one ReqDelDarkFrameList packet.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto
import okio.ByteString
import unnamed.WsCodec

class WsDelDarkFrameListReq(private val camType: CameraType, private val list: List<AstroProto.ReqDelDarkFrame>) : WsReq{
    /**
     * Tele uses the tele list command, and any other camera type, Guide included, uses the wide
     * one. The getter runs on each read, but camType never changes.
     */
    val cmd: WsCmd
        get() = if (camType == CameraType.Tele){
            WsCmd.CMD_ASTRO_DEL_DARK_FRAME_LIST
        }else{
            WsCmd.CMD_ASTRO_DEL_WIDE_DARK_FRAME_LIST
        }
    override val wsPacketByteString: ByteString
        get() {

            val req = AstroProto.ReqDelDarkFrameList.newBuilder().apply {
                // Entries are added whole and in their given order. An empty list yields a packet
                // with no entries.
                for (ite in list){
                    addDarkList(ite)
                }
            }.build()
            return WsCodec.encode(cmd, req.toByteArray())
        }
}
