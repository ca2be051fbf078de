package unnamed

/**
 * A pair of values posted through LiveData. The reminder dialogs repost the result with its
 * first value (the entity) kept.
 */
data class DarkFrameResult<out A, out B>(val first: A, val second: B) {
    val entity: A
        get() = first
}
