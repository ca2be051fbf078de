package unnamed

/**
 * The temperature unit setting (BundleKeys.temperatureUnitKey(): 0 Celsius, 1 Fahrenheit) and
 * the text of a Celsius reading in that unit.
 */
object TemperatureUtils {

    fun useFahrenheit(): Boolean = ConfigStore.getInt(BundleKeys.temperatureUnitKey(), 0) == 1

    fun isCelsius(): Boolean = !useFahrenheit()

    /** A Celsius value as whole degrees, e.g. 25 gives "25℃", or "77℉" with fahrenheit. */
    fun format(celsius: Int, fahrenheit: Boolean): String =
        if (fahrenheit) "${TemperatureConverter.toFahrenheitRoundedInt(celsius, false)}℉" else "${celsius}℃"
}
