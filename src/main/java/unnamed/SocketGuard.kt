package unnamed

/**
 * Whether a callback of one connection attempt's socket may still act. [opened] is set when the
 * attempt's socket opened but was rejected, [current] when it opened and was accepted; [same] and
 * [socketNotNull] describe the manager's current socket. An accepted socket acts while it is still
 * the current one; an attempt that has not opened acts only while no socket is current, so a
 * stale attempt cannot disturb an open connection.
 */
object SocketGuard {
    fun check(opened: Boolean, current: Boolean, same: Boolean, socketNotNull: Boolean): Boolean =
        !opened && if (current) same && socketNotNull else !socketNotNull
}
