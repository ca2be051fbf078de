/*
 * Checks that both SSID and password are non-blank, returning Allow, or Block with
 * UpgradeError.Missing when either is null, empty or whitespace.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade

import unnamed.UpgradeError

object ConnectionGate {

    sealed class Decision {
        data object Allow : Decision()
        data class Block(val error: UpgradeError) : Decision()
    }

    fun validate(ssid: String?, password: String?): Decision {
        if (ssid.isNullOrBlank()) {
            return Decision.Block(UpgradeError.Missing)
        }
        if (password.isNullOrBlank()) {
            return Decision.Block(UpgradeError.Missing)
        }
        return Decision.Allow
    }
}
