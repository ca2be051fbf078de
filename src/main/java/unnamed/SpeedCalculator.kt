package unnamed

/** Motor speeds from the speed mode and gear, and the state of the speed gear control. */
object SpeedCalculator {

    /** Callers also reach the object as `instance`. */
    val instance: SpeedCalculator
        get() = this

    /** In gear mode the gear scales [base]; in drag mode [base] is used as it is. */
    fun calculateSpeed(mode: SpeedMode, base: Double, gear: SpeedGear): Double =
        if (mode == SpeedMode.GEAR_SPEED) base * gear.ratio else base

    fun calculate(mode: SpeedMode, base: Double, gear: SpeedGear): Double = calculateSpeed(mode, base, gear)

    fun applySpeedRatio(mode: SpeedMode, ratio: Double, gear: SpeedGear): Double = calculateSpeed(mode, ratio, gear)

    fun calculateJoystickSpeed(mode: SpeedMode, ratio: Double, gear: SpeedGear): Double = calculateSpeed(mode, ratio, gear)

    fun calculateMotorSpeed(mode: SpeedMode, ratio: Double, gear: SpeedGear): Double = calculateSpeed(mode, ratio, gear)

    /**
     * The gear control shows in gear mode beside a visible joystick when the right side may hold
     * controls and neither the lens crop nor the zoom selector takes its place; a blocked panel
     * disables it.
     */
    fun calculate(
        mode: SpeedMode,
        joystickVisible: Boolean,
        rightSideAllowed: Boolean,
        lensCropVisible: Boolean,
        zoomSelectorAvailable: Boolean,
        panelExpanded: Boolean,
        panelBlocked: Boolean,
    ): SpeedControlState {
        val visible = mode == SpeedMode.GEAR_SPEED && joystickVisible && rightSideAllowed &&
            !lensCropVisible && !zoomSelectorAvailable
        return SpeedControlState(isVisible = visible, isEnabled = visible && !panelBlocked)
    }
}
