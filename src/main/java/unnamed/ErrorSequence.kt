package unnamed

import java.util.concurrent.atomic.AtomicLong

/**
 * The generation of the goto error (ErrorWsResponseHandler): a clear queued for one generation is
 * dropped once another clear has moved it on.
 */
class ErrorSequence {
    private val generation = AtomicLong()

    fun current(): Long = generation.get()

    /** Moves past [seen] when it is still the current generation. */
    fun reset(seen: Long) {
        generation.compareAndSet(seen, seen + 1)
    }

    companion object {
        @JvmStatic
        val instance = ErrorSequence()
    }
}
