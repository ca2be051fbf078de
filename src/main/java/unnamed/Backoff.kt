package unnamed

/** What to do after a failed start: retry after [delayMs], or rest for [delayMs] first. */
sealed class BackoffDecision {
    data class Restart(val delayMs: Long, val failures: Int) : BackoffDecision()
    data class Cooldown(val delayMs: Long, val failures: Int) : BackoffDecision()
}

/**
 * Restart delays for a server that keeps failing: 1 s, doubling up to 16 s. After [maxRestarts]
 * failures in a row it rests for [cooldownMs]; the first attempt after that starts the count again.
 */
class Backoff(
    private val baseDelayMs: Long = 1_000L,
    private val maxDelayMs: Long = 16_000L,
    private val maxRestarts: Int = 5,
    private val cooldownMs: Long = 60_000L,
) {
    private var failures = 0
    private var cooldownUntil = 0L

    @Synchronized
    fun shouldAttempt(now: Long): Boolean {
        if (now < cooldownUntil) return false
        if (cooldownUntil != 0L) {
            cooldownUntil = 0L
            failures = 0
        }
        return true
    }

    @Synchronized
    fun reset() {
        failures = 0
        cooldownUntil = 0L
    }

    @Synchronized
    fun nextAttempt(): BackoffDecision {
        failures++
        if (failures > maxRestarts) {
            cooldownUntil = System.currentTimeMillis() + cooldownMs
            return BackoffDecision.Cooldown(cooldownMs, failures)
        }
        val delay = (baseDelayMs shl (failures - 1)).coerceAtMost(maxDelayMs)
        return BackoffDecision.Restart(delay, failures)
    }
}
