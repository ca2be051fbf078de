package unnamed

/** The last shown bubble index of each guide type (-1 = never shown), kept across runs. */
object GuidePrefs {
    private const val PREFIX = "guide_index_"

    fun getIndex(type: String): Int = ConfigStore.getInt(PREFIX + type, -1)

    fun setIndex(type: String, index: Int) = ConfigStore.putInt(PREFIX + type, index)
}
