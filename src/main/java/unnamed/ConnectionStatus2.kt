/*
 * Connection outcome that carries a connected flag and a failure message.
 */
package unnamed

sealed class ConnectionStatus2(val connected: Boolean) {
    object Disconnected : ConnectionStatus2(false)
    class Failed(val error: String) : ConnectionStatus2(false)
    object Connected : ConnectionStatus2(true)
}
