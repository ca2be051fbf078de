/*
 * Converts normalized image points and rectangles into protobuf messages. Each returns null for
 * null input and throws IllegalArgumentException when a value is not finite or lies outside the
 * image.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.NormalizedImagePoint
import com.belrorel.dwarflab.data.bean.camera.NormalizedImageRect
import com.belrorel.dwarflab.proto.BaseProto

fun normalizedPointOrNull(point: NormalizedImagePoint?): BaseProto.NormalizedPoint? {
    if (point == null) {
        return null
    }
    // NaN and infinities are rejected along with out-of-range values, so x = 1.2 throws before any
    // message is built.
    require(point.x.isFinite() && point.y.isFinite() && point.x in 0.0..1.0 && point.y in 0.0..1.0) {
        "Normalized point coordinates must be finite and within [0, 1]"
    }
    return BaseProto.NormalizedPoint.newBuilder().setX(point.x).setY(point.y).build()
}

fun normalizedRectOrNull(rect: NormalizedImageRect?): BaseProto.NormalizedRect? {
    if (rect == null) {
        return null
    }
    // Each of x, y, width and height is checked on its own before the combined bounds check below.
    listOf(rect.x, rect.y, rect.width, rect.height).forEach { value ->
        require(value.isFinite() && value in 0.0..1.0) {
            "Normalized rectangle coordinates must be finite and within [0, 1]"
        }
    }
    // Values that are valid on their own can still overflow the image: x = 0.6 with width 0.5 sums
    // to 1.1 and throws.
    require(rect.x + rect.width <= 1.0 && rect.y + rect.height <= 1.0) {
        "Normalized rectangle must remain within the image"
    }
    return BaseProto.NormalizedRect.newBuilder().setX(rect.x).setY(rect.y).setWidth(rect.width).setHeight(rect.height).build()
}

/** The receiver form the focus and linkage requests call. */
@JvmName("toNormalizedPointOrNull")
fun NormalizedImagePoint?.normalizedPointOrNull(): BaseProto.NormalizedPoint? = normalizedPointOrNull(this)
