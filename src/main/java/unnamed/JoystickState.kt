package unnamed

/**
 * The state JoystickController sends: the direction (x, the vector angle) and the speed (y, the
 * vector length) of the joystick, and whether it is held.
 */
class JoystickState {
    private var angle = 0.0
    private var speed = 0.0
    private var running = false

    fun start(x: Double, y: Double) {
        angle = x
        speed = y
        running = true
    }

    fun current(): JoystickPacket = JoystickPacket(angle, speed, running)

    fun stop() {
        running = false
    }

    /** A new speed; the packet is to go out at once only while the joystick is held. */
    fun update(y: Double): JoystickPacket {
        speed = y
        return current()
    }
}

/** One joystick frame: direction x, speed y, and whether it is to be sent now. */
class JoystickPacket(private val angle: Double, private val speed: Double, private val send: Boolean) {
    fun x(): Double = angle

    fun y(): Double = speed

    fun shouldSend(): Boolean = send
}
