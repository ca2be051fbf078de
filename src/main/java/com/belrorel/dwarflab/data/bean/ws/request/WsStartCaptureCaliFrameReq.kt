/*
 * Describes a request to start capturing calibration frames, holding camera, scene, exposure
 * index, gain, resolution, frame count, filter and frame kind. Through WsMessageReq it exposes a
 * fixed command, a protobuf message rebuilt on every read of message, and a response command
 * looked up by WsMessageUtils; send passes the whole object to WsMessageUtils.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.capture.CaliFrameType
import com.belrorel.dwarflab.data.bean.capture.FilterType
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto
import com.google.protobuf.Message
import unnamed.WsMessageUtils

class WsStartCaptureCaliFrameReq(
    val cameraType: CameraType = CameraType.Tele,
    val sceneType: Int = 0,
    val expIndex: Int = 0,
    val gain: Int = 0,
    val resolution: Int,
    val capSize: Int = 10,
    val filterType: Int = FilterType.FILTER_DARK.value,
    val caliFrameType: CaliFrameType = CaliFrameType.DARK
) : WsMessageReq {
    override val cmd: WsCmd
        get() = WsCmd.CMD_ASTRO_START_CAPTURE_CALI_FRAME
    /**
     * The camera goes out as its camId and the frame kind as its value, not as enum objects;
     * resolution has no default, so every caller must supply it.
     */
    override val message: Message
        get() = AstroProto.ReqCaptureCaliFrame.newBuilder().setCameraType(cameraType.camId)
            .setSceneType(sceneType)
            .setExpIndex(expIndex)
            .setGain(gain)
            .setResolution(resolution)
            .setCapSize(capSize)
            .setCaliFrameType(caliFrameType.value)
            .setFilterType(filterType)
            .build()
    override val responseCmd: WsCmd
        get() = WsMessageUtils.getResponseCmd(this)

    override fun send(): Boolean {
        return WsMessageUtils.sendMessage(this)
    }
}
