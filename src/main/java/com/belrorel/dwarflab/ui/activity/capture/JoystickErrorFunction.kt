/*
 * Callback that forwards a joystick error code, which may be null, to the capture activity.
 */
package com.belrorel.dwarflab.ui.activity.capture

class JoystickErrorFunction(
    private val receiver: CaptureActivity
) : Function1<Int?, Unit> {
    override fun invoke(code: Int?) {
        receiver.onJoystickErrorResponse(code)
    }
}
