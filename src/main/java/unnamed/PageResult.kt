package unnamed

/** One page of a listing; nextCursor is null on the last page. */
data class PageResult<T>(
    val items: List<T>,
    val nextCursor: String?,
)
