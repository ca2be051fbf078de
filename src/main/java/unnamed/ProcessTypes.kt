package unnamed

import com.belrorel.dwarflab.data.bean.task.AstroBasicOptimizeType

/**
 * The astro post-processing step a task's processType code stands for, and what the task list
 * shows for it.
 */
object ProcessTypes {

    /**
     * Seconds one processing step is assumed to take when the server gives no estimate; the
     * optimizing progress bar advances against it.
     */
    private const val ESTIMATED_SECONDS = 20

    /** Codes 0 to 2 are the basic optimizations; the others are the options' own codes. */
    fun resolveType(code: Int?): PostProcessingOption? {
        if (code == null) return null
        PostProcessingOption.values().firstOrNull { it.processType == code }?.let { return it }
        return if (AstroBasicOptimizeType.entries.any { it.processType == code }) PostProcessingOption.BasicOptimize else null
    }

    /** An unknown step is shown under the general astro post-processing name. */
    fun getNameRes(type: PostProcessingOption?): Int = type?.nameRes ?: StringResourceIds.album_36

    /** Only diffraction spikes come in styles, named by their params. */
    fun hasStyle(type: PostProcessingOption?): Boolean = type == PostProcessingOption.Spikes

    /** Shown with the seconds format (album_76), despite the name. */
    fun getEstimatedMinutes(type: PostProcessingOption?): Int = ESTIMATED_SECONDS

    fun weightOf(code: Int?): Int = getEstimatedMinutes(resolveType(code))
}
