/*
 * Packs a panorama stitch upload start into a websocket packet. Every constructor value, including
 * the resource id, user id, bucket and prefix, and the ak, sk and token strings, is copied into a
 * ReqStartPanoramaStitchUpload. WsCodec then frames the serialized bytes with the stitch upload
 * command.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.PanoramaProto.ReqStartPanoramaStitchUpload
import okio.ByteString
import unnamed.WsCodec

class WsStartPanoramaStitchUploadReq(
    val resourceId: Long,
    val userId: String,
    val panoramaName: String,
    val ak: String,
    val sk: String,
    val token: String,
    val bucket: String,
    val bucketPrefix: String,
    val from: String,
    val envType: String,
    val appPlatform: Int = 0
) : WsReq {

    val cmd = WsCmd.CMD_PANORAMA_START_STITCH_UPLOAD

    override val wsPacketByteString: ByteString
        get() {
            // appPlatform is sent as 0 unless the caller supplies another value.
            val wsReqTelStartMosaic = ReqStartPanoramaStitchUpload.newBuilder()
                .setResourceId(resourceId)
                .setUserId(userId)
                .setAppPlatform(appPlatform)
                .setPanoramaName(panoramaName)
                .setAk(ak)
                .setSk(sk)
                .setToken(token)
                .setBucket(bucket)
                .setBucketPrefix(bucketPrefix)
                .setFrom(from)
                .setEnvType(envType)
                .build()
            return WsCodec.encode(cmd, wsReqTelStartMosaic.toByteArray())
        }
}
