/*
 * Starts the sky target finder with a location, a restart flag and a scene value, then clears this
 * request's handler entries, whether a reply came or not.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.SkyFinderSceneType
import com.belrorel.dwarflab.data.websocket.WsRequestHandle
import com.belrorel.dwarflab.proto.AstroProto
import kotlinx.coroutines.withTimeoutOrNull

suspend fun wsStartSkyTargetFinder(
    lon: Double, lat: Double, forceRestart: Boolean, sceneType: SkyFinderSceneType
): AstroProto.ResStartSkyTargetFinder? {
    val req = WsReqStartSkyTargetFinder(lon, lat, forceRestart, sceneType.value)
    // 300_000 ms is five minutes; on timeout the wait is cancelled and result is null.
    val result = withTimeoutOrNull(300_000L) {
        // The matcher accepts any reply.
        req.sendStartSkyTargetFinderRequest(true) { _, _ -> true }
    }
    // Drop any handlers still registered for this request
    synchronized(WsRequestHandle.handlers) {
        val lst = WsRequestHandle.handlers[req.cmd.cmd]
        if (!lst.isNullOrEmpty()) {
            // Iterates over a copy so removing from lst does not disturb the loop.
            for (reqInfo in lst.toList()) {
                if (reqInfo.req == req) {
                    lst.remove(reqInfo)
                }
            }
        }
    }
    return result as AstroProto.ResStartSkyTargetFinder?
}
