/*
 * Turns a single camera image setting into an encoded packet, choosing both the protobuf message
 * and the command from the parameter type and the camera. For brightness, contrast, hue,
 * saturation and sharpness, a Tele camera gets the tele command and any other camera gets the wide
 * one; preview quality has a single command. Each branch serializes its message and passes the
 * bytes to WsCodec.encode.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.CameraParamType
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.CameraProto
import okio.ByteString
import unnamed.WsCodec

/**
 * value is sent unchanged as the message's value, or as quality for PreviewQuality; no range is
 * checked here.
 */
class WsSetCamParamReq(
    private val camType: CameraType, private val paramType: CameraParamType, val value: Int
) : WsReq {

    override val wsPacketByteString: ByteString
        get() {
            // The when selects exactly one message type per parameter, so adding a CameraParamType
            // needs a new branch here or it falls into else.
            return when (paramType) {
                CameraParamType.Brightness -> {
                    // Only CameraType.Tele maps to the tele command; for example Guide, like Wide,
                    // receives CMD_CAMERA_WIDE_SET_BRIGHTNESS.
                    val cmd =
                        if (camType == CameraType.Tele) WsCmd.CMD_CAMERA_TELE_SET_BRIGHTNESS else WsCmd.CMD_CAMERA_WIDE_SET_BRIGHTNESS
                    CameraProto.ReqSetBrightness.newBuilder()
                        .setValue(value)
                        .build()
                        .toByteArray()
                        .run { WsCodec.encode(cmd, this) }
                }

                CameraParamType.Contrast -> {
                    val cmd =
                        if (camType == CameraType.Tele) WsCmd.CMD_CAMERA_TELE_SET_CONTRAST else WsCmd.CMD_CAMERA_WIDE_SET_CONTRAST
                    CameraProto.ReqSetContrast.newBuilder()
                        .setValue(value)
                        .build()
                        .toByteArray()
                        .run { WsCodec.encode(cmd, this) }
                }

                CameraParamType.Hue -> {
                    val cmd = if (camType == CameraType.Tele) WsCmd.CMD_CAMERA_TELE_SET_HUE
                    else WsCmd.CMD_CAMERA_WIDE_SET_HUE
                    CameraProto.ReqSetHue.newBuilder()
                        .setValue(value)
                        .build()
                        .toByteArray()
                        .run { WsCodec.encode(cmd, this) }
                }

                CameraParamType.Saturation -> {
                    val cmd =
                        if (camType == CameraType.Tele) WsCmd.CMD_CAMERA_TELE_SET_SATURATION else WsCmd.CMD_CAMERA_WIDE_SET_SATURATION
                    CameraProto.ReqSetSaturation.newBuilder()
                        .setValue(value)
                        .build()
                        .toByteArray()
                        .run { WsCodec.encode(cmd, this) }
                }

                CameraParamType.Sharpness -> {
                    val cmd =
                        if (camType == CameraType.Tele) WsCmd.CMD_CAMERA_TELE_SET_SHARPNESS else WsCmd.CMD_CAMERA_WIDE_SET_SHARPNESS
                    CameraProto.ReqSetSharpness.newBuilder()
                        .setValue(value)
                        .build()
                        .toByteArray()
                        .run { WsCodec.encode(cmd, this) }
                }

                CameraParamType.PreviewQuality -> {
                    // PreviewQuality always uses the tele JPG quality command, whatever camType
                    // is.
                    val cmd = WsCmd.CMD_CAMERA_TELE_SET_JPG_QUALITY
                    CameraProto.ReqSetJpgQuality.newBuilder()
                        .setQuality(value)
                        .build()
                        .toByteArray()
                        .run { WsCodec.encode(cmd, this) }
                }

                else -> {
                    // Parameter types without a branch produce an empty ByteString instead of an
                    // encoded packet.
                    ByteString.EMPTY
                }
            }
        }
}
