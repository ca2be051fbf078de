package unnamed

/** Which frames the guide-camera debug panel shows: the guide stream's (id 2), while the panel is visible. */
object FrameThrottle {
    fun shouldShow(streamId: Int, visible: Boolean): Boolean = visible && streamId == 2
}
