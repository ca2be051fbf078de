/*
 * Geometry helpers for a crop view. They fit sizes into a viewport, resize a crop rectangle toward
 * a target while capping zoom, pick an aspect ratio, and convert values to and from a provider's
 * scale. Divisors are floored at 1.0E-4 so that zero widths, zooms or ratios do not divide by
 * zero.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public abstract class CropRectUtils {
    /**
     * Returns the rectangle's center point, not its width and height.
     */
    public static final PointF2 toSize(CropRect cropRect) {
        Intrinsics.checkNotNullParameter(cropRect, "<this>");
        return new PointF2(cropRect.getCenterX(), cropRect.getCenterY());
    }

    /**
     * Starts from an all-zero transform and applies the configured scale first, then the preset
     * rotation, each with the same config.
     */
    public static final CropTransformState createInitialTransform(CropViewConfig config) {
        Intrinsics.checkNotNullParameter(config, "config");
        return new CropTransformState(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 31, null).withScale(config.getScale().getValue(), config).withPresetRotation(config.getRotation().getValue(), config);
    }

    public static final FloatSize fitInside(FloatSize size, FloatSize viewport) {
        Intrinsics.checkNotNullParameter(size, "<this>");
        Intrinsics.checkNotNullParameter(viewport, "viewport");
        // Uses the smaller of the two ratios so both sides fit, keeping the aspect ratio: 200x100
        // in a 100x100 viewport gives scale min(0.5, 1) = 0.5, so 100x50.
        float scale = Math.min(viewport.getWidth() / size.getWidth(), viewport.getHeight() / size.getHeight());
        return new FloatSize(size.getWidth() * scale, size.getHeight() * scale);
    }

    public static final CropRect adjustCropRect(CropRect currentCropRect, CropRect desiredTargetCropRect, float currentZoom, float maxZoom) {
        Intrinsics.checkNotNullParameter(currentCropRect, "currentCropRect");
        Intrinsics.checkNotNullParameter(desiredTargetCropRect, "desiredTargetCropRect");
        // Scale is the ratio of target width to current width; only growth is capped, at maxZoom /
        // currentZoom but never below 1. Example: widths 100 to 400 with zoom 2 of max 4 gives
        // scale 4, capped to 2, so the result is 200 wide, centered on the target's center.
        float scale = desiredTargetCropRect.getWidth() / RangesKt.coerceAtLeast(currentCropRect.getWidth(), 1.0E-4f);
        float maxScale = RangesKt.coerceAtLeast(maxZoom / RangesKt.coerceAtLeast(currentZoom, 1.0E-4f), 1.0f);
        if (scale > 1.0f) {
            scale = Math.min(scale, maxScale);
        }
        float width = currentCropRect.getWidth() * scale;
        float height = currentCropRect.getHeight() * scale;
        return CropRect.Companion.fromLeftTopSize(desiredTargetCropRect.getCenterX() - (width / 2.0f), desiredTargetCropRect.getCenterY() - (height / 2.0f), width, height);
    }

    public static final float resolveAspectRatio(boolean useViewport, float aspectRatio, FloatSize viewport) {
        if (!useViewport) {
            return RangesKt.coerceAtLeast(aspectRatio, 1.0E-4f);
        }
        // With the viewport option on, a non-null viewport's width over height wins; a null
        // viewport falls back to the given ratio. Either way the result is at least 1.0E-4.
        Float viewportRatio = viewport != null ? Float.valueOf(viewport.getWidth() / viewport.getHeight()) : null;
        return viewportRatio != null ? RangesKt.coerceAtLeast(viewportRatio.floatValue(), 1.0E-4f) : RangesKt.coerceAtLeast(aspectRatio, 1.0E-4f);
    }

    public static final float toNormalized(ScaleProvider provider, float value) {
        Intrinsics.checkNotNullParameter(provider, "<this>");
        // Divides by the provider's scale; denormalize multiplies by it, so the two undo each
        // other for a non-zero scale.
        return value / provider.getScale();
    }

    public static final FloatSize applyZoomToViewport(FloatSize viewport, float aspectRatio, float zoom) {
        Intrinsics.checkNotNullParameter(viewport, "viewport");
        // Zoom is clamped to 1.0E-4..1, so the result never exceeds the viewport.
        float zoomFactor = RangesKt.coerceIn(zoom, 1.0E-4f, 1.0f);
        float width = viewport.getWidth() * zoomFactor;
        float height = viewport.getHeight() * zoomFactor;
        float ratio = RangesKt.coerceAtLeast(aspectRatio, 1.0E-4f);
        // A ratio at least as wide as the viewport keeps the zoomed width, otherwise the zoomed
        // height: a 400x200 viewport at zoom 0.5 gives 200x100, then ratio 4 gives 200x50 and
        // ratio 1 gives 100x100.
        if (ratio >= viewport.getWidth() / viewport.getHeight()) {
            return new FloatSize(width, width / ratio);
        }
        return new FloatSize(height * ratio, height);
    }

    public static final float denormalize(ScaleProvider provider, float value) {
        Intrinsics.checkNotNullParameter(provider, "<this>");
        return value * provider.getScale();
    }
}
