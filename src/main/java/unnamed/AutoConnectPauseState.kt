package unnamed

import java.util.concurrent.atomic.AtomicBoolean

/** Pauses UDP and Bluetooth auto-connect until the next real manual connection. */
class AutoConnectPauseState {
    private val paused = AtomicBoolean(false)

    fun pause() {
        paused.set(true)
    }

    /** Only a manual connection clears the pause; true when a pause was cleared. */
    fun resume(manual: Boolean): Boolean = manual && paused.compareAndSet(true, false)

    fun isPaused(): Boolean = paused.get()

    fun reset() {
        paused.set(false)
    }
}
