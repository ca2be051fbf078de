package unnamed

/** Which demo a speed mode starts with, and which demo follows one that has ended. */
object JoystickDemoMapper {
    fun fromMode(mode: SpeedMode): JoystickDemo = when (mode) {
        SpeedMode.DRAG_SPEED -> JoystickDemo.DRAG_SLOW
        SpeedMode.GEAR_SPEED -> JoystickDemo.GEAR_SPEED
    }

    /** The two drag demos take turns; the gear demo loops by itself. */
    fun next(demo: JoystickDemo): JoystickDemo = when (demo) {
        JoystickDemo.DRAG_SLOW -> JoystickDemo.DRAG_FAST
        JoystickDemo.DRAG_FAST -> JoystickDemo.DRAG_SLOW
        JoystickDemo.GEAR_SPEED -> JoystickDemo.GEAR_SPEED
    }
}
