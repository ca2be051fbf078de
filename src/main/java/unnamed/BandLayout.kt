package unnamed

/**
 * One edge band of a target frame, in pixels along the edge: the start corner segment, the middle
 * segment and the end corner segment.
 */
data class BandLayout(val start: Int, val middle: Int, val end: Int)
