/*
 * Immutable value object describing one crop session snapshot: the transform, crop rectangle,
 * aspect ratio, freeform and preview flags, and facts about output size and minimum side length.
 * equals, hashCode and toString cover all nine fields, so two snapshots are equal only when every
 * field matches. Callers can therefore detect real changes by comparing snapshots. The first three
 * fields must be non-null, while output size and the minimum side value may be null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class CropSessionState {

    public final CropAspectRatio aspectRatio;

    public final CropRect cropRect;

    public final boolean freeformCropEnabled;

    public final boolean previewMode;

    public final CropTransformState transformState;
    /**
     * May be null, unlike the three checked arguments.
     */
    public final ImageSize outputImageSize;
    /**
     * Nullable. A null here equals only another null and adds 0 to the hash.
     */
    public final Integer effectiveMinOutputImageSidePx;
    public final boolean minOutputImageSideReached;

    public final boolean sourceImageSmallerThanMinOutputSide;


    public CropSessionState(CropTransformState transformState, CropRect cropRect, CropAspectRatio aspectRatio, boolean freeformCropEnabled, boolean previewMode,
                            ImageSize outputImageSize,
                            Integer effectiveMinOutputImageSidePx,
                            boolean minOutputImageSideReached,
                            boolean sourceImageSmallerThanMinOutputSide) {
        // Only these three arguments are checked. A null for any of them throws before any field
        // is set, while the other reference arguments accept null.
        Intrinsics.checkNotNullParameter(transformState, "transformState");
        Intrinsics.checkNotNullParameter(cropRect, "cropRect");
        Intrinsics.checkNotNullParameter(aspectRatio, "aspectRatio");
        this.transformState = transformState;
        this.cropRect = cropRect;
        this.aspectRatio = aspectRatio;
        this.freeformCropEnabled = freeformCropEnabled;
        this.previewMode = previewMode;
        this.outputImageSize = outputImageSize;
        this.effectiveMinOutputImageSidePx = effectiveMinOutputImageSidePx;
        this.minOutputImageSideReached = minOutputImageSideReached;
        this.sourceImageSmallerThanMinOutputSide = sourceImageSmallerThanMinOutputSide;
    }

    /**
     * Getters exist only for the first five fields; the size and minimum-side fields are read
     * directly as public fields.
     */
    public final CropAspectRatio getAspectRatio() {
        return this.aspectRatio;
    }

    public final CropRect getCropRect() {
        return this.cropRect;
    }

    public final CropTransformState getTransformState() {
        return this.transformState;
    }

    public final boolean isFreeformCropEnabled() {
        return this.freeformCropEnabled;
    }

    public final boolean isPreviewMode() {
        return this.previewMode;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CropSessionState)) {
            return false;
        } else {
            CropSessionState state = (CropSessionState)other;
            if (!Intrinsics.areEqual(this.transformState, state.transformState)) {
                return false;
            } else if (!Intrinsics.areEqual(this.cropRect, state.cropRect)) {
                return false;
            } else if (!Intrinsics.areEqual(this.aspectRatio, state.aspectRatio)) {
                return false;
            } else if (this.freeformCropEnabled != state.freeformCropEnabled) {
                return false;
            } else if (this.previewMode != state.previewMode) {
                return false;
            } else if (!Intrinsics.areEqual(this.outputImageSize, state.outputImageSize)) {
                return false;
            } else if (!Intrinsics.areEqual(this.effectiveMinOutputImageSidePx, state.effectiveMinOutputImageSidePx)) {
                return false;
            } else if (this.minOutputImageSideReached != state.minOutputImageSideReached) {
                return false;
            } else {
                return this.sourceImageSmallerThanMinOutputSide == state.sourceImageSmallerThanMinOutputSide;
            }
        }
    }

    @Override
    public int hashCode() {
        // A 31-multiplier hash over the same nine fields that equals uses, so equal states hash
        // equally. Starting from transformState needs no null guard because the constructor
        // rejects null there.
        int result = this.transformState.hashCode();
        result = result * 31 + this.cropRect.hashCode();
        result = result * 31 + this.aspectRatio.hashCode();
        result = result * 31 + Boolean.hashCode(this.freeformCropEnabled);
        result = result * 31 + Boolean.hashCode(this.previewMode);
        // Null-guarded because the constructor does not check outputImageSize; null contributes 0.
        result = result * 31 + (this.outputImageSize == null ? 0 : this.outputImageSize.hashCode());
        result = result * 31 + (this.effectiveMinOutputImageSidePx == null ? 0 : this.effectiveMinOutputImageSidePx.hashCode());
        result = result * 31 + Boolean.hashCode(this.minOutputImageSideReached);
        result = result * 31 + Boolean.hashCode(this.sourceImageSmallerThanMinOutputSide);
        return result;
    }

    @Override
    public String toString() {
        // Flag names print with an "is" prefix, for example isPreviewMode=true, although the
        // fields lack it.
        return "CropSessionState(transformState=" + transformState + ", cropRect=" + cropRect + ", aspectRatio=" + aspectRatio + ", isFreeformCropEnabled=" + freeformCropEnabled
                + ", isPreviewMode=" + previewMode
                + ", outputImageSize=" + outputImageSize + ", effectiveMinOutputImageSidePx=" + effectiveMinOutputImageSidePx
                + ", isMinOutputImageSideReached=" + minOutputImageSideReached + ", isSourceImageSmallerThanMinOutputSide=" + sourceImageSmallerThanMinOutputSide
                + ")";
    }
}
