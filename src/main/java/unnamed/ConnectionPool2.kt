/*
 * Limits concurrent probe calls with two gates: a per-key semaphore that admits one caller per
 * key, then a per-network semaphore that admits maxPerNetwork callers. acquire records the use
 * under the pool lock, suspends on the key gate and then on the network gate, and returns a Lease
 * whose close releases both gates and undoes the counts. Networks are kept in insertion order and
 * capped at maxNetworks; when the cap is reached, the earliest-inserted network with no use is
 * removed and its executor is shut down.
 */
package unnamed

import java.io.Closeable
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.sync.Semaphore
import okhttp3.Dispatcher

/**
 * Caps concurrent probe calls per network and per key, handing out one dispatcher per network.
 */
class ConnectionPool2(
    private val maxNetworks: Int = 16,
    private val maxPerNetwork: Int = 4,
) : Closeable {
    /**
     * count includes waiting callers, so the key's entry is removed only when nobody holds or
     * awaits it.
     */
    private class ProbeSlot {
        val semaphore = Semaphore(1)
        var count = 0
    }

    private class ProbeNetwork(maxPerNetwork: Int) {
        val dispatcher = Dispatcher().apply {
            maxRequests = maxPerNetwork
        }
        val semaphore = Semaphore(maxPerNetwork)
        val slots = LinkedHashMap<String, ProbeSlot>()
        /**
         * Counts both waiting and holding callers; eviction skips any network where this is
         * nonzero.
         */
        var activeCount = 0
    }

    class Lease(
        val dispatcher: Dispatcher,
        private val releaseAction: () -> Unit,
    ) : Closeable {
        private val released = AtomicBoolean(false)

        override fun close() {
            // compareAndSet makes extra close calls do nothing, so the gates are released once.
            if (released.compareAndSet(false, true)) {
                releaseAction()
            }
        }
    }

    private val networks = LinkedHashMap<Any, ProbeNetwork>()
    private var closed = false

    init {
        require(maxNetworks > 0 && maxPerNetwork > 0)
    }

    /**
     * Waits until both the network limit and this key's limit allow a new probe call.
     */
    suspend fun acquire(network: Any, slotKey: String): Lease {
        val pool: ProbeNetwork
        val slot: ProbeSlot
        synchronized(this) {
            if (closed) throw IOException("Voice probe pool closed")
            pool = networks[network]
                ?: run {
                    if (networks.size >= maxNetworks) {
                        // If all 16 networks have callers, acquire fails at once instead of
                        // waiting.
                        val evicted = networks.entries.firstOrNull { it.value.activeCount == 0 }
                            ?: throw IOException("Voice probe networks busy")
                        networks.remove(evicted.key)
                        evicted.value.dispatcher.executorService.shutdown()
                    }
                    ProbeNetwork(maxPerNetwork).also { networks[network] = it }
                }
            slot = pool.slots.getOrPut(slotKey) { ProbeSlot() }
            pool.activeCount++
            slot.count++
        }

        // Lets a cancellation while waiting on the network gate return the key gate it already
        // holds.
        var slotAcquired = false
        try {
            slot.semaphore.acquire()
            slotAcquired = true
            pool.semaphore.acquire()
        } catch (cancelled: Throwable) {
            if (slotAcquired) slot.semaphore.release()
            finishUse(pool, slotKey, slot)
            throw cancelled
        }

        return Lease(pool.dispatcher) {
            pool.semaphore.release()
            slot.semaphore.release()
            finishUse(pool, slotKey, slot)
        }
    }

    /** Stops new acquisitions and shuts down all network-scoped dispatchers. */
    override fun close() {
        synchronized(this) {
            closed = true
            for (pool in networks.values) pool.dispatcher.executorService.shutdown()
            networks.clear()
        }
    }

    @Synchronized
    private fun finishUse(pool: ProbeNetwork, slotKey: String, slot: ProbeSlot) {
        pool.activeCount--
        slot.count--
        if (slot.count == 0) pool.slots.remove(slotKey)
    }
}
