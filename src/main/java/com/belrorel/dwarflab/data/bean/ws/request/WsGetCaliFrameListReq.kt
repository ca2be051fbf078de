/*
 * Sends a calibration-frame list request for one camera and frame type and waits up to 20 seconds
 * for the reply, returning null on timeout. The matcher accepts a reply only when its frame type
 * equals `caliFrameType.value` and its camera equals `cameraType.camId`. Afterwards, any handler
 * entries that still hold this request are removed from the shared map while its lock is held.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.capture.CaliFrameType
import com.belrorel.dwarflab.data.websocket.WsRequestHandle
import com.belrorel.dwarflab.proto.AstroProto
import kotlinx.coroutines.withTimeoutOrNull

suspend fun wsMessageGetCaliFrameListReq(
    cameraType: CameraType = CameraType.Tele,
    caliFrameType: CaliFrameType = CaliFrameType.DARK
): AstroProto.ResGetCaliFrameList? {
    val req: WsMessageReq = WsMessageGetCaliFrameListReq(cameraType, caliFrameType)
    val matcherResponse: (WsMessageReq, AstroProto.ResGetCaliFrameList) -> Boolean = { request, response ->
        response.caliFrameType == caliFrameType.value && response.cameraType == cameraType.camId
    }
    // 20 * 1000L is 20,000 ms; when the timer expires, the suspended send is cancelled and
    // `result` becomes null.
    val result = withTimeoutOrNull(20 * 1000L) {
        WsGetCaliFrameListSendBlock(req, true, matcherResponse).execute()
    }
    // Drop any handlers still registered for this request once it has finished or timed out
    synchronized(WsRequestHandle.handlers) {
        val requests = WsRequestHandle.handlers[req.cmd.cmd]
        if (!requests.isNullOrEmpty()) {
            // Loops over a copy so that removing entries does not disturb the iteration.
            for (reqInfo in requests.toList()) {
                if (reqInfo.req == req) {
                    requests.remove(reqInfo)
                }
            }
        }
    }
    return result
}
