package com.belrorel.dwarflab.net.connection.manualip

/**
 * 手动IP连接状态
 */
sealed class ManualIpConnectState {
    /** 尚未开始连接。 */
    object Idle : ManualIpConnectState()

    /** 正在连接。 */
    object Connecting : ManualIpConnectState()

    /** 已连接。 */
    object Connected : ManualIpConnectState()

    /** 连接失败。 */
    object Failed : ManualIpConnectState()

    /** 连接超时。 */
    object TimedOut : ManualIpConnectState()
}
