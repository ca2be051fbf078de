package unnamed

/** The demo animations of the joystick usage notice: two drag demos and the gear demo. */
enum class JoystickDemo { DRAG_SLOW, DRAG_FAST, GEAR_SPEED }
