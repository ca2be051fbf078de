package unnamed

/** The astro shooting settings the user sets once, kept in the app's settings store. */
object AstroSettings {

    const val KEY_TIP_SHOWN = "astro_tip_shown"

    /** Marks the astro tip as shown, so it is not shown again. */
    fun setTipShown(shown: Boolean) {
        ConfigStore.putBoolean(KEY_TIP_SHOWN, shown)
    }
}
