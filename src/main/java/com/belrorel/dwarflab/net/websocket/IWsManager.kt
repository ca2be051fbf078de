package com.belrorel.dwarflab.net.websocket

import okio.ByteString

/**
 * WebSocket 管理器抽象接口。
 * Status values: -1 disconnected, 0 connecting, 1 connected, 2 waiting to reconnect.
 */
interface IWsManager {
    val isDisconnected: Boolean

    fun isConnected(): Boolean

    fun getCurrentStatus(): Int

    fun setCurrentStatus(currentStatus: Int)

    fun sendBytes(byteString: ByteString): Boolean

    fun sendText(msg: String): Boolean

    fun connect()

    fun stopConnect()
}
