/*
 * Exposes one getter for the IP address held by the store.
 */
package com.belrorel.dwarflab.net.connection.manualip

internal interface ManualIpTargetStore {
    fun getIpAddress(): String
}
