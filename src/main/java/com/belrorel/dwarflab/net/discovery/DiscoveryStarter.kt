/*
 * Starts discovery by running the engine's auto-connect loop and suspends until it returns.
 */
package com.belrorel.dwarflab.net.discovery

class DiscoveryStarter(private val engine: DiscoveryEngine) {
    suspend fun run() {
        engine.runAutoConnectLoop()
    }
}
