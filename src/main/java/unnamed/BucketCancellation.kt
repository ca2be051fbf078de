package unnamed

import java.util.concurrent.CancellationException

/** Turns a bucket task the user cancelled into a cancellation, so it ends the flow as cancelled, not failed. */
object BucketCancellation {
    fun wrap(message: String, cause: Throwable): CancellationException =
        CancellationException(message).apply { initCause(cause) }
}
