package unnamed

import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap

/** Devices (by name) that are restarting and must not be auto-connected until their cooldown ends. */
object RebootCooldown {
    private val cooldownUntil = ConcurrentHashMap<String, Long>()

    fun isInCooldown(name: String): Boolean {
        val until = cooldownUntil[name] ?: return false
        if (SystemClock.elapsedRealtime() < until) return true
        cooldownUntil.remove(name, until)
        return false
    }
}
