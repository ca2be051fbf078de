package unnamed

// A segment-or-closed value holds either a segment or the closed marker.
object SegmentOrClosedUtils {
    @JvmStatic
    fun wrap(value: Any?): Any? = value

    @JvmStatic
    fun requireSegment(segmentOrClosed: Any?): Segment {
        // The closed marker throws IllegalStateException; any other non-Segment value fails the
        // cast below.
        check(segmentOrClosed !== SegmentMarkers.closedMarker()) { "Does not contain segment" }
        return segmentOrClosed as Segment
    }

    @JvmStatic
    fun isClosed(segmentOrClosed: Any?): Boolean = segmentOrClosed === SegmentMarkers.closedMarker()
}
