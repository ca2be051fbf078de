package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.websocket.WsRequestHandle
import com.belrorel.dwarflab.proto.BaseProto

//设置ND滤镜，超时或失败时返回null
suspend fun requestSetNdFilter(cameraType: CameraType, enabled: Boolean, timeout: Long = 1500): BaseProto.ComResponse? =
    WsRequestHandle.send<BaseProto.ComResponse>(
        WsSetNdFilterReq(cameraType, enabled),
        ignoreError = true,
        timeout = timeout,
        matcherResponse = { req, res -> true }
    )
