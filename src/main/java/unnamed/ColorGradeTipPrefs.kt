package unnamed

/** Whether the "color grading saved automatically" tip was shown once already. */
object ColorGradeTipPrefs {
    private const val KEY = "color_grade_auto_save_tip_shown"

    fun isAutoSaveTipShown(): Boolean = ConfigStore.getBoolean(KEY)

    fun setAutoSaveTipShown() = ConfigStore.putBoolean(KEY, true)
}
