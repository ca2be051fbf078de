/*
 * Encodes a request for the astro shooting time, handing both context building and message
 * building to AstroRequestMapper.INSTANCE. The context is computed once at construction from the
 * camera type, shooting mode type and field-of-view info. The packet is rebuilt on each read and
 * also takes the parameter mode.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.atlas.MosaicFovInfo
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.ParameterMode
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import unnamed.AstroContext
import unnamed.AstroRequestMapper
import okio.ByteString
import unnamed.WsCodec

class WsGetAstroShootingTimeReq(
    val cameraType: CameraType = CameraType.Tele,
    val mode: ParameterMode,
    val fovInfo: MosaicFovInfo,
    val shootingModeType: ShootingModeType
) : WsReq {
    val cmd: WsCmd
        get() = WsCmd.CMD_ASTRO_GET_ASTRO_SHOOTING_TIME

    /**
     * Built eagerly in the constructor, without the parameter mode, and wsPacketByteString does
     * not read it.
     */
    val requestContext: AstroContext = AstroRequestMapper.INSTANCE.buildContext(cameraType, shootingModeType, fovInfo)

    /**
     * Each read calls buildShootingTimeRequest afresh with the same four constructor values,
     * independent of requestContext.
     */
    override val wsPacketByteString: ByteString
        get() = WsCodec.encode(
            wsCmd = cmd,
            data = AstroRequestMapper.INSTANCE.buildShootingTimeRequest(cameraType, shootingModeType, mode, fovInfo).toByteArray()
        )
}
