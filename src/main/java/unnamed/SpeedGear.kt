package unnamed

/**
 * One of the 41 motor speed gears of the gear slider, shown as "1.0" to "5.0". The gear scales
 * the joystick speed by display / 5, so gear "5.0" is full speed.
 */
data class SpeedGear(val gearIndex: Int) {

    val display: String
        get() = "${gearIndex / 10 + 1}.${gearIndex % 10}"

    val ratio: Double
        get() = (1.0 + gearIndex / 10.0) / MAX_DISPLAY

    fun index(): Int = gearIndex

    companion object {
        const val COUNT = 41
        const val DEFAULT_INDEX = 20
        private const val MAX_DISPLAY = 5.0

        fun fromIndex(index: Int): SpeedGear = SpeedGear(index.coerceIn(0, COUNT - 1))
    }
}
