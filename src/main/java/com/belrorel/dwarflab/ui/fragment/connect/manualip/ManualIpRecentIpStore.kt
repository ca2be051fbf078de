/*
 * Exposes the last IP and saves an entered one, returning a Boolean.
 */
package com.belrorel.dwarflab.ui.fragment.connect.manualip

interface ManualIpRecentIpStore {
    val lastIp: String

    fun saveRecentIp(input: String): Boolean
}
