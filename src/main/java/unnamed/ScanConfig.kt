package unnamed

/**
 * Settings of one UDP discovery window: the port the ping is broadcast to, the receive timeout of
 * the sockets, the pause between pings, and the MACs ("0A:1B:2C:3D:4E:5F") the ping addresses
 * ([vocals]) or asks to stay silent ([muted]).
 */
data class ScanConfig(
    val port: Int,
    val receiveTimeoutMs: Int,
    val sendIntervalMs: Long,
    val vocals: Set<String>,
    val muted: Set<String>
)
