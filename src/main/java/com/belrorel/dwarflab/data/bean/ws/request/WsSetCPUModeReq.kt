/*
 * Encodes the request that sets the processor mode, mapping the opened flag to a DeviceSwitchState
 * and wrapping the serialized ReqSetCpuMode with CMD_SYSTEM_SET_CPU_MODE through WsCodec.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.DeviceSwitchState
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.SystemProto
import okio.ByteString
import unnamed.WsCodec

/**
 * 设置处理器模式
 */
class WsSetCPUModeReq(private val opened: Boolean) : WsReq {
    val cmd = WsCmd.CMD_SYSTEM_SET_CPU_MODE

    /**
     * Computed on each read, so every access builds and encodes a fresh packet from the
     * constructor flag.
     */
    override val wsPacketByteString: ByteString
        get() = SystemProto.ReqSetCpuMode.newBuilder()
            .setMode(DeviceSwitchState.fromEnabled(opened))
            .build()
            .toByteArray()
            .run { WsCodec.encode(cmd, this) }
}
