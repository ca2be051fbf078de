/*
 * Wraps a CancellationSignal as a function that cancels it when invoked.
 */
package unnamed

import android.os.CancellationSignal

class CancellationSignalCanceller(private val receiver: CancellationSignal) : () -> Unit {
    override fun invoke() = receiver.cancel()
}
