/*
 * Encodes a request to track one object, given by id, on the tele or the wide camera.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import okio.ByteString
import unnamed.TrackResultCodec
import unnamed.WsCodec

class WsStartMOTTrackOneReq(
    val id: Int,
    cameraType: CameraType = CameraType.Tele,
    ): WsReq {
    /**
     * cameraType is only a constructor parameter, read once here: Wide gives the wide command,
     * anything else the tele one.
     */
    val cmd: WsCmd = if (cameraType == CameraType.Wide) WsCmd.CMD_MOT_WIDE_TRACK_ONE else WsCmd.CMD_MOT_TRACK_ONE

    /**
     * The id is turned into bytes by TrackResultCodec.encodeCount rather than by a protobuf
     * builder.
     */
    override val wsPacketByteString: ByteString
        get() = WsCodec.encode(cmd, TrackResultCodec.INSTANCE.encodeCount(id))
}
