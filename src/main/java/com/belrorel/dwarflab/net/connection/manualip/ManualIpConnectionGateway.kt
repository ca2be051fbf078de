/*
 * Declares connect, disconnect and cancelConnection keyed by IP address, and pairs createAttempt
 * with attemptWithTimeout, which awaits that ConnectionGeneration within a millisecond timeout and
 * returns an AttemptOutcome.
 */
package com.belrorel.dwarflab.net.connection.manualip

import unnamed.ConnectionGeneration

internal interface ManualIpConnectionGateway {
    fun connect(ipAddress: String)

    fun disconnect(ipAddress: String)

    fun cancelConnection(ipAddress: String)

    fun createAttempt(ipAddress: String): ConnectionGeneration

    suspend fun attemptWithTimeout(
        timeoutMillis: Long,
        attempt: ConnectionGeneration
    ): AttemptOutcome
}
