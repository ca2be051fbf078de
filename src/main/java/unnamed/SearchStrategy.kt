package unnamed

/** Which ViewIdentifier fields locate the view. */
enum class SearchStrategy {
    BY_ID,
    BY_TEXT_RES_ID,
    BY_RECYCLER_ITEM
}
