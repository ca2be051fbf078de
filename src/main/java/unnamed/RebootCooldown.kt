package unnamed

import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap

/** Devices (by name) that are restarting and must not be auto-connected until their cooldown ends. */
object RebootCooldown {
    private val cooldownUntil = ConcurrentHashMap<String, Long>()

    /** The device of this name restarts now and stays out of auto-connect for [millis]. */
    fun start(name: String, millis: Long) {
        if (name.isNotBlank()) cooldownUntil[name] = SystemClock.elapsedRealtime() + millis
    }

    fun isInCooldown(name: String): Boolean {
        val until = cooldownUntil[name] ?: return false
        if (SystemClock.elapsedRealtime() < until) return true
        cooldownUntil.remove(name, until)
        return false
    }
}
