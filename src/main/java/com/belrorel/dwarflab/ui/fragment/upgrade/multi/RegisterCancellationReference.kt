/*
 * Adapts a FirmwareTransferWatchdog into a callback registrar: invoking it installs the given
 * callback as the watchdog's timeout handler.
 */
package com.belrorel.dwarflab.ui.fragment.upgrade.multi

import com.belrorel.dwarflab.net.FirmwareTransferWatchdog

internal class RegisterCancellationReference(
    private val receiver: FirmwareTransferWatchdog
) : (() -> Unit) -> Unit {
    override fun invoke(onCancelled: () -> Unit) {
        receiver.setOnTimeout(onCancelled)
    }
}
