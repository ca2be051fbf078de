/*
 * Tracks, under one lock, whether a BLE auto-connect or a manual takeover owns the connection, and
 * which attempt generation is current. A caller reads currentGeneration and then calls
 * tryStartAutoConnect with it. cancelAttempt, finishAttempt and beginManualTakeover move to the
 * next generation, so checks made with an older number fail afterwards.
 */
package unnamed

class ConnectionAttemptGuard {
    private val connectionAttemptLock = Any()
    private var connectionState = State()

    fun isIdle(): Boolean = synchronized(connectionAttemptLock) { connectionState.isIdle }

    fun cancelAttempt() {
        synchronized(connectionAttemptLock) { connectionState = connectionState.nextAttempt() }
    }

    fun currentGeneration(): Long = synchronized(connectionAttemptLock) { connectionState.attemptGeneration }

    fun beginManualTakeover() {
        synchronized(connectionAttemptLock) {
            // The takeover flag is set and then nextAttempt runs, so any running auto-connect is
            // both stopped and outdated.
            connectionState = connectionState.copy(isManualConnectionTakeoverActive = true).nextAttempt()
        }
    }

    fun isBleAutoConnecting(): Boolean = synchronized(connectionAttemptLock) { connectionState.isBleAutoConnecting }

    /** True while the auto-connect of [generation] runs without a manual takeover. */
    fun isAutoConnectActive(generation: Long): Boolean = synchronized(connectionAttemptLock) {
        connectionState.attemptGeneration == generation &&
                connectionState.isBleAutoConnecting &&
                !connectionState.isManualConnectionTakeoverActive
    }

    fun endManualTakeover() {
        synchronized(connectionAttemptLock) {
            // This does not advance the generation. Starting the takeover already cleared
            // auto-connect, so the guard is idle again afterwards.
            connectionState = connectionState.copy(isManualConnectionTakeoverActive = false)
        }
    }

    fun finishAttempt() {
        synchronized(connectionAttemptLock) { connectionState = connectionState.nextAttempt() }
    }

    /** Marks auto-connect as running if [generation] is current and nothing else is active. */
    fun tryStartAutoConnect(generation: Long): Boolean = synchronized(connectionAttemptLock) {
        // Example: at generation 3 while idle, a call with 3 succeeds. A second call with 3 fails
        // because auto-connect is now set. After cancelAttempt moves the generation to 4, any call
        // with 3 fails.
        if (connectionState.attemptGeneration == generation && connectionState.isIdle) {
            connectionState = connectionState.copy(isBleAutoConnecting = true)
            true
        } else {
            false
        }
    }

    data class State(
            val isBleAutoConnecting: Boolean = false,
            val isManualConnectionTakeoverActive: Boolean = false,
            val attemptGeneration: Long = 0L
    ) {
        val isIdle: Boolean
            get() = !isBleAutoConnecting && !isManualConnectionTakeoverActive

        fun nextAttempt(): State =
                copy(isBleAutoConnecting = false, attemptGeneration = attemptGeneration + 1L)
    }
}
