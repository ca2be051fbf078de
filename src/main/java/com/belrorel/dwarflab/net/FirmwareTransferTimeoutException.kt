/*
 * An IOException for timed-out firmware transfers, carrying in reason and in the message which
 * limit was hit.
 */
package com.belrorel.dwarflab.net

import java.io.IOException

class FirmwareTransferTimeoutException(
    val reason: TimeoutReason
) : IOException("firmware transfer timeout: $reason") {
    enum class TimeoutReason {
        NO_DATA,
        TOTAL_DURATION
    }
}
