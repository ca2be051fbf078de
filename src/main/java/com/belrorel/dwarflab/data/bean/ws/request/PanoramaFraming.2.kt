package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.data.websocket.WsRequestHandle
import com.belrorel.dwarflab.proto.BaseProto
import com.belrorel.dwarflab.proto.PanoramaProto
import com.google.protobuf.Message

//全景取景重置
suspend fun wsPanoramaResetFraming(): BaseProto.ComResponse? {
    // The message is the empty default instance, so the command alone selects the action and no
    // fields need setting.
    val req = object : WsMessageReq {
        override val cmd: WsCmd
            get() = WsCmd.CMD_PANORAMA_RESET_FRAMING
        override val message: Message
            get() = PanoramaProto.ReqResetPanoramaFraming.getDefaultInstance()
    }
    // The result type is nullable, so callers must handle a null response.
    return WsRequestHandle.send<BaseProto.ComResponse>(req)
}

//全景开始取景
suspend fun wsPanoramaStartFraming(): BaseProto.ComResponse? {
    val req = object : WsMessageReq {
        override val cmd: WsCmd
            get() = WsCmd.CMD_PANORAMA_START_FRAMING
        override val message: Message
            get() = PanoramaProto.ReqStartPanoramaFraming.getDefaultInstance()
    }
    return WsRequestHandle.send<BaseProto.ComResponse>(req)
}

//全景停止取景并开始拍摄格子点位
suspend fun wsPanoramaStartGrid(): BaseProto.ComResponse? {
    // One command both stops framing and starts shooting grid points, unlike
    // wsPanoramaStopFraming, which only stops.
    val req = object : WsMessageReq {
        override val cmd: WsCmd
            get() = WsCmd.CMD_PANORAMA_STOP_FRAMEING_AND_START_GRID
        override val message: Message
            get() = PanoramaProto.ReqStopPanoramaFramingAndStartGrid.getDefaultInstance()
    }
    return WsRequestHandle.send<BaseProto.ComResponse>(req)
}

//全景停止取景
suspend fun wsPanoramaStopFraming(): BaseProto.ComResponse? {
    val req = object : WsMessageReq {
        override val cmd: WsCmd
            get() = WsCmd.CMD_PANORAMA_STOP_FRAMING
        override val message: Message
            get() = PanoramaProto.ReqStopPanoramaFraming.getDefaultInstance()
    }
    return WsRequestHandle.send<BaseProto.ComResponse>(req)
}

//全景更新取景范围
/**
 * 经度
 * @param startX
 * @param endX
 * 纬度
 * @param startY
 * @param endY
 */
suspend fun wsPanoramaUpdateFraming(startX: Double, startY: Double, endX: Double, endY: Double): BaseProto.ComResponse? {
    // Arguments go in as start point then end point (x, y each), not grouped by axis as the doc
    // above lists them.
    val req = ReqPanoramaUpdateFraming(startX, startY, endX, endY)
    return WsRequestHandle.send<BaseProto.ComResponse>(req)
}
