package unnamed

/** The brightness steps of the device's lights. */
object BluetoothLightController {

    /** [value] rounded to the nearest multiple of [step] within 0..100: with step 5, 52 gives 50 and 53 gives 55. */
    @JvmStatic
    fun snapBrightness(value: Int, step: Int): Int = ((value + step / 2) / step * step).coerceIn(0, 100)
}
