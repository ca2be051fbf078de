/*
 * Drives a motor over the MyWsManager websocket by sending joystick, fixed-angle and stop
 * requests. The controller holds angle, speed and a running flag. moveTo sets the speed, picks an
 * angle from mode and direction, and then either starts joystick streaming or sends a single
 * fixed-angle request. setSpeed resends only while running, and stopJoystick clears that flag.
 * Each send is skipped when getInstance returns null.
 */
package unnamed

import com.belrorel.dwarflab.data.bean.ws.request.WsMotorServiceJoystickFixedAngleReq
import com.belrorel.dwarflab.data.bean.ws.request.WsMotorServiceJoystickReq
import com.belrorel.dwarflab.data.bean.ws.request.WsMotorServiceJoystickStopReq
import com.belrorel.dwarflab.net.websocket.MyWsManager
import kotlin.math.pow

class MotorJoystickController(private val mode: Int) {
    companion object {
        private const val DEFAULT_SPEED = 0.2
        /**
         * Applies a fifth-power curve mapped into 0.01 to 1. For example, 0.2^5 = 0.00032, times
         * 0.99 gives 0.0003168, plus 0.01 gives 0.0103168.
         */
        fun getDefaultSpeed(): Double = (DEFAULT_SPEED.pow(5)) * (1 - 0.01) + (0.01)

        /** The speed ratio a long press on the direction pad moves at: the joystick's default ratio. */
        fun getLongPressSpeedRatio(): Double = DEFAULT_SPEED
    }

    private val tag = "MotorControlHelper"

    private var angle: Double = 0.0
    private var speed: Double = getDefaultSpeed()

    private var running = false
    fun isRunning(): Boolean = running

    /**
     * Uses the given speed with the stored angle, but does not store that speed. Returns false
     * when no manager instance exists, and otherwise returns the sendBytes result.
     */
    fun sendJoystick(speed: Double): Boolean {
        val sendRes = MyWsManager.getInstance()
            ?.sendBytes(
                WsMotorServiceJoystickReq(
                    angle,
                    speed
                ).wsPacketByteString
            )
            ?: return false

        return sendRes
    }

    fun startJoystick() {
        // running becomes true even if no manager instance exists and nothing is sent.
        running = true
        MyWsManager.getInstance()
            ?.sendBytes(
                WsMotorServiceJoystickReq(
                    angle,
                    speed,
                ).wsPacketByteString
            )
    }

    fun moveTo(
        isForward: Boolean,
        speed: Double,
        isJoystick: Boolean
    ) {
        this.speed = speed

        // Mode 0 maps forward to 180 and backward to 0. Any other mode maps forward to 270 and
        // backward to 90.
        when (mode) {
            0 -> {
                if (isForward) angle = 180.0
                else angle = 0.0
            }

            else -> {
                if (isForward) angle = 270.0
                else angle = 90.0
            }
        }

        if (isJoystick) startJoystick()
        else sendFixedAngle()
    }

    fun sendFixedAngle() {
        MyWsManager.getInstance()
            ?.sendBytes(
                WsMotorServiceJoystickFixedAngleReq(
                    vectorAngle = angle,
                    vectorLength = speed,
                ).wsPacketByteString
            )
    }

    fun stopJoystick() {
        running = false
        MyWsManager.getInstance()
            ?.sendBytes(
                WsMotorServiceJoystickStopReq().wsPacketByteString
            )
    }

    fun setSpeed(speed: Double) {
        this.speed = speed
        // While not running, the new speed is only stored and is used by the next start or
        // fixed-angle send.
        if (running) {
            sendJoystick(speed)
        }
    }

}
