/*
 * Callback that forwards each capture event from the view model to the status method of a
 * CaptureStatusHandler.
 */
package com.belrorel.dwarflab.ui.activity.capture

import com.belrorel.dwarflab.ui.activity.capture.CaptureViewModel.CaptureEvent

class StatusFunction(
    private val receiver: CaptureStatusHandler
) : Function1<CaptureEvent, Unit> {
    override fun invoke(status: CaptureEvent) {
        receiver.onCaptureStatus(status)
    }
}
