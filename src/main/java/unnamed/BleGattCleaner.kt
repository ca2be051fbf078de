/*
 * Closes the GATT connection of BleBluetooth instances by submitting each close to one shared
 * SerialTaskQueue and returning the queue's Deferred. Each close asks the connection to shut GATT
 * down and suspends until its close callback fires, giving up after 3,000 ms. waitForCleanup lets
 * a caller suspend until the queue reports idle, bounded by the same limit. Queue failures and
 * each outcome are written to the BleGattDisposal log.
 */
package unnamed

import com.clj.fastble.bluetooth.BleBluetooth
import com.clj.fastble.data.BleDevice
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

internal object BleGattCleaner {

    private const val LOG_CATEGORY = "BleGattDisposal"
    private const val GATT_RELEASE_WAIT_TIMEOUT_MS = 3_000L

    /**
     * The scope owns its own Job, so queued cleanups do not depend on any caller's lifetime;
     * nothing here cancels it.
     */
    private val cleanupQueue = SerialTaskQueue(
        coroutineScope = CoroutineScope(Job() + AppDispatchers.mainDispatcher.immediate),
        onFailure = ::onCleanupFailure,
    )

    suspend fun waitForCleanup(): Boolean {
        // awaitIdle must finish with true inside 3,000 ms; a timeout yields null, and null == true
        // is false.
        return withTimeoutOrNull(GATT_RELEASE_WAIT_TIMEOUT_MS) { cleanupQueue.awaitIdle() } == true
    }

    fun cleanupAsync(connection: BleBluetooth): Deferred<Boolean> {
        return cleanupQueue.enqueue(
            { performCleanup(connection) },
            { onCleanupDone() }
        )
    }

    private suspend fun performCleanup(connection: BleBluetooth): Boolean {
        val context = "connection=${System.identityHashCode(connection)} bleMac=${describeDevice(connection)}"
        // The block yields Unit on a clean close or null on timeout, so released is true only when
        // the callback succeeds within 3,000 ms; a callback error is rethrown out of this method
        // rather than returning false.
        val released = withTimeoutOrNull(GATT_RELEASE_WAIT_TIMEOUT_MS) {
            suspendCancellableCoroutine<Unit> { continuation ->
                val closeable = connection.closeBluetoothGatt(object : BleBluetooth.CloseCallback {
                    override fun onClosed(throwable: Throwable?) {
                        if (throwable == null) {
                            continuation.resume(Unit)
                        } else {
                            log("cleanupFailed $context", throwable)
                            continuation.resumeWithException(throwable)
                        }
                    }
                })
                // Runs on timeout or cancellation and closes the handle returned by closeBluetoothGatt.
                continuation.invokeOnCancellation {
                    runCatching { closeable.close() }
                }
            }
        } != null
        val suffix = if (released) "cleanupCompleted" else "cleanupWaitTimeout"
        log("$suffix $context waitMillis=$GATT_RELEASE_WAIT_TIMEOUT_MS")
        return released
    }

    /**
     * Returns the device MAC, or unavailable when the device or MAC is null or reading them
     * throws.
     */
    private fun describeDevice(connection: BleBluetooth): String {
        try {
            val device: BleDevice? = connection.device
            if (device != null) {
                val mac = device.mac
                if (mac != null) {
                    return mac
                }
            }
        } catch (e: Exception) {
        }
        return "unavailable"
    }

    private fun onCleanupFailure(throwable: Throwable) {
        log("cleanupQueueFailed", throwable)
    }

    private fun onCleanupDone() = Unit

    private fun log(message: String, throwable: Throwable? = null) {
        try {
            val text = if (throwable == null) message else "$message\n${throwable.stackTraceToString()}"
            AppLog.log(LOG_CATEGORY, text)
        } catch (e: Exception) {
            // Logging failures are ignored.
        }
    }
}
