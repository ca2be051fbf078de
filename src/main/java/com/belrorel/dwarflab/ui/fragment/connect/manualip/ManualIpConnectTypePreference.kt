/*
 * Reads and writes the stored connection type for manual IP connections.
 */
package com.belrorel.dwarflab.ui.fragment.connect.manualip

import com.belrorel.dwarflab.entity.ConnectType

interface ManualIpConnectTypePreference {
    fun setConnectType(type: ConnectType)

    fun getConnectType(): ConnectType
}
