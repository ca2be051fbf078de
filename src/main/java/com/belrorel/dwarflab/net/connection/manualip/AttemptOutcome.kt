/*
 * Defines the three outcomes a connection attempt can report: success, failure or occupied.
 */
package com.belrorel.dwarflab.net.connection.manualip

internal sealed class AttemptOutcome {
    internal object SuccessOutcome : AttemptOutcome()

    internal object FailedOutcome : AttemptOutcome()

    internal object OccupiedOutcome : AttemptOutcome()
}
