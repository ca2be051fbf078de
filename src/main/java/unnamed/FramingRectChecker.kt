package unnamed

import com.belrorel.dwarflab.proto.NotifyProto

/**
 * Tells whether the framing rect the device reports lies within the rect that was sent (both as
 * fractions 0..1 of the panorama canvas).
 */
object FramingRectChecker {

    /** Slack for the float rect that was sent against the double rect that comes back. */
    private const val TOLERANCE = 1e-3

    fun isInside(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        rect: NotifyProto.PanoFramingRectUpdateNotify,
    ): Boolean =
        rect.normXTl >= left - TOLERANCE &&
            rect.normYTl >= top - TOLERANCE &&
            rect.normXBr <= right + TOLERANCE &&
            rect.normYBr <= bottom + TOLERANCE
}
