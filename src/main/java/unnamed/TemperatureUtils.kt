package unnamed

/**
 * The temperature unit setting (BundleKeys.temperatureUnitKey(): 0 Celsius, 1 Fahrenheit) and
 * the text of a Celsius reading in that unit.
 */
object TemperatureUtils {

    fun useFahrenheit(): Boolean = ConfigStore.getInt(BundleKeys.temperatureUnitKey(), 0) == 1

    fun isCelsius(): Boolean = !useFahrenheit()

    /** A Celsius value as whole degrees, e.g. 25 gives "25℃" with isCelsius, or "77℉" without. */
    fun format(celsius: Int, isCelsius: Boolean): String =
        if (isCelsius) "${celsius}℃" else "${TemperatureConverter.toFahrenheitRoundedInt(celsius, false)}℉"
}
