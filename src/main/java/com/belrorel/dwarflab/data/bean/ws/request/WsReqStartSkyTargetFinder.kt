/*
 * Describes a request to start the sky target finder with longitude, latitude, a force-restart
 * flag and a scene type, taking sending and the response command from the WsMessageReq defaults.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto
import com.google.protobuf.Message

class WsReqStartSkyTargetFinder(
    private val lon: Double,
    private val lat: Double,
    private val forceRestart: Boolean,
    private val sceneType: Int
) : WsMessageReq {

    /**
     * The constructor takes lon before lat, and a swapped pair would still build without error.
     */
    override val message: Message
        get() = AstroProto.ReqStartSkyTargetFinder.newBuilder()
            .setLon(lon)
            .setLat(lat)
            .setForceRestart(forceRestart)
            .setSceneType(sceneType)
            .build()

    override val cmd: WsCmd
        get() = WsCmd.CMD_ASTRO_START_SKY_TARGET_FINDER

    override fun send(): Boolean {
        return super.send()
    }

    override val responseCmd: WsCmd
        get() = super.responseCmd
}
