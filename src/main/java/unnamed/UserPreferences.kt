package unnamed

/** Small one-time flags of the capture screen, kept in [ConfigStore]. */
object UserPreferences {
    private const val KEY_STAR_TRAIL_TIP_SHOWN = "star_trail_tip_shown"

    fun isStarTrailTipShown(): Boolean = ConfigStore.getBoolean(KEY_STAR_TRAIL_TIP_SHOWN)

    fun setStarTrailTipShown(shown: Boolean) = ConfigStore.putBoolean(KEY_STAR_TRAIL_TIP_SHOWN, shown)
}
