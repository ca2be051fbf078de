package unnamed

/**
 * How a voice-navigation step waits (ViewReadiness, ActivityWaiter): a first pause, then up to
 * [maxRetries] checks [pollInterval] apart, all within [timeout] ms; [readyCheck] says when what it
 * waits for is ready (null: attached and visible).
 */
class WaitConfig(
    val initialDelay: Long,
    val timeout: Long,
    val pollInterval: Long,
    val maxRetries: Int,
    val readyCheck: ((Any) -> Boolean)?,
) {
    /**
     * The form with defaults as Java callers write it: bit i of [mask] asks for parameter i's
     * default (2 s timeout, 100 ms polls, 20 checks, no check of its own). [marker] is not read.
     */
    constructor(
        initialDelay: Long, timeout: Long, pollInterval: Long, maxRetries: Int, readyCheck: ((Any) -> Boolean)?,
        mask: Int, marker: Any?,
    ) : this(
        initialDelay,
        if (mask and 2 != 0) 2000L else timeout,
        if (mask and 4 != 0) 100L else pollInterval,
        if (mask and 8 != 0) 20 else maxRetries,
        if (mask and 16 != 0) null else readyCheck,
    )
}

/** What a voice-navigation step waits for; ViewReadiness gives each its WaitConfig. */
enum class WaitTarget { TAB_SWITCH, FRAGMENT_NAVIGATE, ACTIVITY_SWITCH, RECYCLER_CLICK, HIGHLIGHT_SHOW }
