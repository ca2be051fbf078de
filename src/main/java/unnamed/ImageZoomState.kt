/*
 * Derives packed drawing geometry from an image size, a viewport size, a content scale, an
 * alignment, a scale mode and a reverse flag. Each derived value sits in a Kotlin lazy wrapper
 * behind a public getter, so it is computed once on first read and then cached. The wrappers pull
 * one another in on demand; for example, reading scaledOffset computes fillOffset and
 * contentOffset, and those in turn compute scaledSize, contentSize and centerOffset. All inputs
 * are constructor vals, so the cached results stay consistent for the object's life.
 */
package unnamed

import com.github.drarilio.zoomimage.zoom.AlignmentCompat
import com.github.drarilio.zoomimage.zoom.ContentScaleCompat

class ImageZoomState(
    val imageSize: Long,
    val viewportSize: Long,
    val contentScale: ContentScaleCompat,
    val alignment: AlignmentCompat,
    val scaleMode: Int,
    val isReverse: Boolean,
) {
    val contentOffset: Long
        get() = _contentOffset.value

    val boundsRect: Rect2
        get() = _boundsRect.value

    val scaledOffset: Long
        get() = _scaledOffset.value

    val fillOffset: Long
        get() = _fillOffset.value

    val centerOffset: Long
        get() = _centerOffset.value

    val scaleFactor: Long
        get() = _scaleFactor.value

    val scaledSize: Long
        get() = _scaledSize.value

    val contentSize: Long
        get() = _contentSize.value

    /**
     * This is built on first access from the getters' values at that moment. The private lazy
     * wrappers below are assigned later in construction, so this works only because the block does
     * not run until after the object exists.
     */
    val drawParams by lazy {
        Transform(
            scaledSize,
            scaledOffset,
            scaleMode.toFloat(),
            OriginPresets.start(Origin.Companion),
            scaleFactor,
        )
    }
    private val _centerOffset = lazy {
        OffsetUnspecified.withScaleMode(viewportSize, scaleMode)
    }
    private val _scaledSize = lazy {
        contentScale.computeScaleFactor(OffsetUnspecified.toSize(centerOffset), OffsetUnspecified.toSize(imageSize))
    }
    private val _contentSize = lazy {
        ScaleMath.times(OffsetUnspecified.toSize(centerOffset), scaledSize)
    }
    private val _fillOffset = lazy {
        PackedPairs.times(ZoomMath.baseOffset(imageSize, viewportSize, scaleMode), scaledSize)
    }
    private val _contentOffset = lazy {
        // The alignment yields an integer offset, and its x and y are re-packed through
        // PackedPairs.of for the rest of the geometry.
        alignment.align(PackedGeometry.toIntOffset(contentSize), imageSize, isReverse).let {
            PackedPairs.of(PackedPointReader.x(it), PackedPointReader.y(it))
        }
    }
    private val _scaledOffset = lazy {
        PackedFloats.plus(fillOffset, contentOffset)
    }
    /**
     * Left and top come from contentOffset, and right and bottom add contentSize's width and
     * height. An offset of (10, 20) with a size of 100×50 gives the rect (10, 20, 110, 70).
     */
    private val _boundsRect = lazy {
        Rect2(
            PackedFloats.x(contentOffset),
            PackedFloats.y(contentOffset),
            PackedFloats.x(contentOffset) + PackedSize.width(contentSize),
            PackedFloats.y(contentOffset) + PackedSize.height(contentSize),
        )
    }
    private val _contentRect = lazy {
        RectMath.limitTo(boundsRect, OffsetUnspecified.toSize(imageSize))
    }
    private val _scaleFactor = lazy {
        ZoomMath.baseOrigin(imageSize, viewportSize)
    }
}
