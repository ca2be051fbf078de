package unnamed

/** How the voice assistant navigates to a screen: straight there, or one step at a time. Kept in ConfigStore. */
object VoiceNavigationSettings {
    enum class Mode { DIRECT, STEP_BY_STEP }

    private const val KEY = "voice_navigation_mode"

    fun setMode(mode: Mode) = ConfigStore.putString(KEY, mode.name)

    /** DIRECT until another mode is chosen. */
    fun getMode(): Mode = Mode.values().firstOrNull { it.name == ConfigStore.getString(KEY) } ?: Mode.DIRECT
}
