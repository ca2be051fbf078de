package unnamed

/** Whether a picked image's content can still be read from its source. */
enum class CacheState {
    AVAILABLE,
    MISSING
}
