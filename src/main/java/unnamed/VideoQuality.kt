package unnamed

/** The quality levels a video [Configuration] is compressed at. */
enum class VideoQuality {
    MEDIUM,
}
