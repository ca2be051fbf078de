/*
 * Immutable page record; by default it is idle, expects more pages and carries no error.
 */
package unnamed

data class PageState(
	val pageIndex: Int,
	val loadedTime: Long,
	val itemCount: Int,
	val isLoading: Boolean = false,
	val hasMore: Boolean = true,
	val error: String? = null
)
