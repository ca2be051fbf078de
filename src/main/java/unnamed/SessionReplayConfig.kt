package unnamed

import com.brimelio.android.replay.BrimeLioDrawableConverter

class SessionReplayConfig(
    var maskAllTexts: Boolean = true,
    var maskAllImages: Boolean = true,

    /**
     * The default is true
     */
    var captureLogs: Boolean = true,

    /**
     * The default is null
     */
    var drawableConverter: BrimeLioDrawableConverter? = null,

    /**
     * The default is false
     */
    var enabled: Boolean = false,

    /**
     * The default is 1 sec.
     */
    var debounceDelayMs: Long = 1_000L,

    /**
     * The default is 1 sec.
     */
    var throttleDelayMs: Long = 1_000L,

    var sampleRate: Double? = null,
) {
    /**
     * Runs only at construction: debounceDelayMs = 500 also sets throttleDelayMs to 500,
     * overriding any passed value; later changes are not copied.
     */
    init {
        // a non-default debounce delay takes over the throttle delay
        if (debounceDelayMs != 1000L) {
            throttleDelayMs = debounceDelayMs
        }
    }
}
