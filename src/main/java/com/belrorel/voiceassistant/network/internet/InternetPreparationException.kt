/*
 * An IOException that carries a Reason, so callers can branch on why internet preparation failed.
 */
package com.belrorel.voiceassistant.network.internet

import java.io.IOException

class InternetPreparationException(
    val reason: Reason,
    message: String,
    cause: Throwable? = null
) : IOException(message, cause) {
    enum class Reason {
        BUSY,
        TIMED_OUT,
        NO_REACHABLE_ROUTE,
        CELLULAR_REQUEST_FAILED
    }
}
