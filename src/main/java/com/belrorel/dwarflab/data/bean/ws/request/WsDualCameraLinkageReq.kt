/*
 * Encodes a dual-camera linkage request with the fixed linkage command. The pixel coordinates are
 * always set in the message, while a normalized point is added only when one is available.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.NormalizedImagePoint
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.MotorControlProto
import okio.ByteString
import unnamed.WsCodec

/**
 * 双摄联动请求，[x]、[y] 为图像像素坐标。
 * [normalizedPoint] 非空时另附带归一化点。
 */
class WsDualCameraLinkageReq(
    private val x: Int,
    private val y: Int,
    private val normalizedPoint: NormalizedImagePoint? = null,
) : WsReq {

    val cmd = WsCmd.CMD_STEP_MOTOR_SERVICE_DUAL_CAMERA_LINKAGE

    override val wsPacketByteString: ByteString
        get() = WsCodec.encode(cmd, buildRequest().toByteArray())

    /**
     * Builds the message separately from encoding; wsPacketByteString calls it on every read and
     * only serializes the result.
     */
    internal fun buildRequest() = MotorControlProto.ReqDualCameraLinkage.newBuilder().apply {
        setX(x)
        setY(y)
        // When normalizedPoint is null or normalizedPointOrNull yields null, setNormPoint is
        // skipped and the field stays unset.
        normalizedPoint.normalizedPointOrNull()?.let { setNormPoint(it) }
    }.build()
}
