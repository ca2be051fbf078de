/*
 * Sets the ND filter on the tele or wide camera over the websocket. WsSetNdFilterReq chooses the
 * command from the camera type and wraps the flag in a ReqSetNdFilter message. Its response
 * command and send step are left to WsMessageReq. requestSetNdFilter passes the request to
 * WsRequestHandle with a matcher that accepts every response.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.CameraProto
import com.google.protobuf.Message
import com.belrorel.dwarflab.data.websocket.WsRequestHandle
import com.belrorel.dwarflab.proto.BaseProto

class WsSetNdFilterReq(private val cameraType: CameraType, private val enabled: Boolean):
    WsMessageReq {
    override val cmd: WsCmd
        get() {
            // Any camera type other than Tele falls to the wide command, not only Wide itself.
            return if (cameraType == CameraType.Tele) {
                WsCmd.CMD_CAMERA_TELE_SET_ND_FILTER
            } else {
                WsCmd.CMD_CAMERA_WIDE_SET_ND_FILTER
            }
        }

    override val message: Message
        get() = CameraProto.ReqSetNdFilter.newBuilder().setValue(enabled).build()

    override val responseCmd: WsCmd
        get() = super.responseCmd

    override fun send(): Boolean {
        return super.send()
    }
}

//设置ND滤镜，超时或失败时返回null
suspend fun requestSetNdFilter(cameraType: CameraType, enabled: Boolean, timeout: Long = 1500): BaseProto.ComResponse? =
    WsRequestHandle.send<BaseProto.ComResponse>(
        WsSetNdFilterReq(cameraType, enabled),
        ignoreError = true,
        timeout = timeout,
        matcherResponse = { req, res -> true }
    )
