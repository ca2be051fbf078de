/*
 * Converts between viewport coordinates of a zoomable, rotatable image and the image's own pixel
 * coordinates, and derives from a crop rectangle the values needed to decode and export it.
 * viewToImagePoint and imageToViewPoint are inverse mappings built on the size returned by
 * CropRectUtils.fitSize plus the scale, rotation and offsets in CropTransformState.
 * createExportSpec maps the crop corners through viewToImagePoint to get a padded decode region,
 * and createPreviewOverlaySpec builds on that result to pair those corners with their view
 * positions. adjustStateForCrop uses both mappings to keep the same image point centered when the
 * crop box changes size. The object holds no state, so its methods may be called in any order.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class CropMath {
    /**
     * Single shared instance; the class keeps no other fields.
     */
    public static final CropMath INSTANCE = new CropMath();

    /**
     * Builds the decode region as the padded integer bounding box of the crop's four corners in
     * image space, and pairs it with the output pixel size from calculateOutputSize. Corners are
     * kept in top-left, top-right, bottom-left, bottom-right order, which createPreviewOverlaySpec
     * relies on when it indexes them.
     */
    public final ExportSpec createExportSpec(FloatSize viewportSize, FloatSize imageSize, CropRect cropRect, CropTransformState state, int padding) {
        Intrinsics.checkNotNullParameter(viewportSize, "viewportSize");
        Intrinsics.checkNotNullParameter(imageSize, "imageSize");
        Intrinsics.checkNotNullParameter(cropRect, "cropRect");
        Intrinsics.checkNotNullParameter(state, "state");
        List sourceCorners = CollectionsKt
                .listOf(new PointF2[]{viewToImagePoint(new PointF2(cropRect.getLeft(), cropRect.getTop()), viewportSize, imageSize, state), viewToImagePoint(new PointF2(cropRect.getRight(), cropRect.getTop()), viewportSize, imageSize, state), viewToImagePoint(new PointF2(cropRect.getLeft(), cropRect.getBottom()), viewportSize, imageSize, state), viewToImagePoint(new PointF2(cropRect.getRight(), cropRect.getBottom()), viewportSize, imageSize, state)});
        Iterable cornerPoints = sourceCorners;
        Iterator iterator = cornerPoints.iterator();
        // The list always holds four corners, so this check and the three like it below never
        // throw.
        if (!iterator.hasNext()) {
            throw new NoSuchElementException();
        }
        float minX = ((PointF2) iterator.next()).getX();
        while (iterator.hasNext()) {
            minX = Math.min(minX, ((PointF2) iterator.next()).getX());
        }
        Iterator iterator1 = cornerPoints.iterator();
        if (!iterator1.hasNext()) {
            throw new NoSuchElementException();
        }
        float maxX = ((PointF2) iterator1.next()).getX();
        while (iterator1.hasNext()) {
            maxX = Math.max(maxX, ((PointF2) iterator1.next()).getX());
        }
        Iterator iterator2 = cornerPoints.iterator();
        if (!iterator2.hasNext()) {
            throw new NoSuchElementException();
        }
        float minY = ((PointF2) iterator2.next()).getY();
        while (iterator2.hasNext()) {
            minY = Math.min(minY, ((PointF2) iterator2.next()).getY());
        }
        Iterator iterator3 = cornerPoints.iterator();
        if (!iterator3.hasNext()) {
            throw new NoSuchElementException();
        }
        float maxY = ((PointF2) iterator3.next()).getY();
        while (iterator3.hasNext()) {
            maxY = Math.max(maxY, ((PointF2) iterator3.next()).getY());
        }
        // Left and top are floored and right and bottom ceiled so that partial pixels stay inside,
        // then padding widens each side and the edges are clamped to the image: left and top to
        // [0, size-1], right and bottom to [1, size]. Example: minX 10.3, maxX 99.2, padding 4 and
        // width 100 give left 6 and right 100 (104 clamped). With padding 0 and minX and maxX both
        // exactly 5, left and right are both 5, and ensureNonEmpty widens right to 6.
        IntRect2 decodeRect = ensureNonEmpty(new IntRect2(RangesKt.coerceIn((int) (float) Math.floor(minX) - padding, 0, ((int) imageSize.getWidth()) - 1), RangesKt.coerceIn((int) (float) Math.floor(minY) - padding, 0, ((int) imageSize.getHeight()) - 1), RangesKt.coerceIn((int) (float) Math.ceil(maxX) + padding, 1, ((int) imageSize.getWidth())), RangesKt.coerceIn((int) (float) Math.ceil(maxY) + padding, 1, ((int) imageSize.getHeight()))));
        IntSize outputSize = calculateOutputSize(viewportSize, imageSize, cropRect, state);
        return new ExportSpec(decodeRect, outputSize.getWidth(), outputSize.getHeight(), sourceCorners);
    }

    /**
     * Returns two matched sets of four points as flat x,y arrays in top-left, top-right,
     * bottom-left, bottom-right order. srcPoints are the crop corners in image space, shifted so
     * that the decode region's top-left is the origin. dstPoints are the same corners in view
     * space. The target size comes from the caller's width and height, each raised to at least 1.
     */
    public final PreviewOverlaySpec createPreviewOverlaySpec(FloatSize viewportSize, FloatSize imageSize, CropRect cropRect, CropTransformState state, int padding, int outputWidth, int outputHeight) {
        Intrinsics.checkNotNullParameter(viewportSize, "viewportSize");
        Intrinsics.checkNotNullParameter(imageSize, "imageSize");
        Intrinsics.checkNotNullParameter(cropRect, "cropRect");
        Intrinsics.checkNotNullParameter(state, "state");
        // Reuses createExportSpec so the decode region and corners match what export would use for
        // the same inputs.
        ExportSpec exportSpec = createExportSpec(viewportSize, imageSize, cropRect, state, padding);
        IntRect2 decodeRect = exportSpec.getDecodeRegion();
        // Corner points relative to the decoded region's origin.
        float[] srcPoints = {((PointF2) exportSpec.getSourceCorners().get(0)).getX() - ((float) decodeRect.getLeft()), ((PointF2) exportSpec.getSourceCorners().get(0)).getY() - ((float) decodeRect.getTop()), ((PointF2) exportSpec.getSourceCorners().get(1)).getX() - ((float) decodeRect.getLeft()), ((PointF2) exportSpec.getSourceCorners().get(1)).getY() - ((float) decodeRect.getTop()), ((PointF2) exportSpec.getSourceCorners().get(2)).getX() - ((float) decodeRect.getLeft()), ((PointF2) exportSpec.getSourceCorners().get(2)).getY() - ((float) decodeRect.getTop()), ((PointF2) exportSpec.getSourceCorners().get(3)).getX() - ((float) decodeRect.getLeft()), ((PointF2) exportSpec.getSourceCorners().get(3)).getY() - ((float) decodeRect.getTop())};
        // Taken directly from cropRect's view coordinates, in the same corner order as srcPoints
        // so that each pair refers to the same corner.
        float[] dstPoints = {cropRect.getLeft(), cropRect.getTop(), cropRect.getRight(), cropRect.getTop(), cropRect.getLeft(), cropRect.getBottom(), cropRect.getRight(), cropRect.getBottom()};
        return new PreviewOverlaySpec(exportSpec.getDecodeRegion(), srcPoints, dstPoints, RangesKt.coerceAtLeast(outputWidth, 1), RangesKt.coerceAtLeast(outputHeight, 1), exportSpec.getSourceCorners());
    }

    /**
     * Divides the crop's view size by how many view pixels one image pixel covers at the current
     * zoom; rotation plays no part. Example: image width 2000, fitted width 1000 and scale 2 give
     * scaleX 1, so a 300-wide crop yields 300 output pixels; at scale 1 it yields 600.
     */
    public final IntSize calculateOutputSize(FloatSize viewportSize, FloatSize imageSize, CropRect cropRect, CropTransformState state) {
        Intrinsics.checkNotNullParameter(viewportSize, "viewportSize");
        Intrinsics.checkNotNullParameter(imageSize, "imageSize");
        Intrinsics.checkNotNullParameter(cropRect, "cropRect");
        Intrinsics.checkNotNullParameter(state, "state");
        FloatSize fittedSize = CropRectUtils.fitSize(imageSize, viewportSize);
        float scaleX = (fittedSize.getWidth() * state.getScale()) / imageSize.getWidth();
        float scaleY = (fittedSize.getHeight() * state.getScale()) / imageSize.getHeight();
        return new IntSize(roundAtLeastOne(cropRect.getWidth() / scaleX), roundAtLeastOne(cropRect.getHeight() / scaleY));
    }

    /**
     * Computes the crop's size in image pixels (crop view size times image size over fitted size),
     * divides it by sampleSize, and returns the smaller of the width and height results, floored
     * at 0.0001 so it never reaches zero or goes negative. Example: crop 300x200, image 2000x1000,
     * fitted 1000x500 and sampleSize 2 give 300 and 200, so it returns 200.
     */
    public final float calculateScale(FloatSize viewportSize, FloatSize imageSize, CropRect cropRect, int sampleSize) {
        Intrinsics.checkNotNullParameter(viewportSize, "viewportSize");
        Intrinsics.checkNotNullParameter(imageSize, "imageSize");
        Intrinsics.checkNotNullParameter(cropRect, "cropRect");
        FloatSize fittedSize = CropRectUtils.fitSize(imageSize, viewportSize);
        float imageWidthInViewPx = (cropRect.getWidth() * imageSize.getWidth()) / fittedSize.getWidth();
        float imageHeightInViewPx = (cropRect.getHeight() * imageSize.getHeight()) / fittedSize.getHeight();
        return RangesKt.coerceAtLeast(Math.min(imageWidthInViewPx / ((float) sampleSize), imageHeightInViewPx / ((float) sampleSize)), 1.0E-4f);
    }

    /**
     * Returns null when maxTargetSize is zero or negative. Otherwise it returns the smaller of
     * maxTargetSize and the image's rounded shorter side, at least 1. Example: a 4000x3000 image
     * with maxTargetSize 8 gives 8, and a 5x3 image gives 3.
     */
    public final Integer inSampleSize(FloatSize imageSize, int maxTargetSize) {
        int maxSampleSize;
        Intrinsics.checkNotNullParameter(imageSize, "imageSize");
        if (maxTargetSize <= 0) {
            return null;
        }
        maxSampleSize = Math.min(maxTargetSize, roundAtLeastOne(Math.min(imageSize.getWidth(), imageSize.getHeight())));
        return RangesKt.coerceAtLeast(maxSampleSize, 1);
    }

    /**
     * Produces a state in which the crop box goes from currentCropRect to targetCropRect while
     * showing the same image content. The zoom changes by the ratio of the sizes, and the offsets
     * move so that the image point under the old crop center ends up under the new center.
     */
    public final CropTransformState adjustStateForCrop(FloatSize viewportSize, FloatSize imageSize, CropRect currentCropRect, CropRect targetCropRect, CropTransformState state) {
        Intrinsics.checkNotNullParameter(viewportSize, "viewportSize");
        Intrinsics.checkNotNullParameter(imageSize, "imageSize");
        Intrinsics.checkNotNullParameter(currentCropRect, "currentCropRect");
        Intrinsics.checkNotNullParameter(targetCropRect, "targetCropRect");
        Intrinsics.checkNotNullParameter(state, "state");
        PointF2 imageSpaceCenterBefore = viewToImagePoint(CropRectUtils.center(currentCropRect), viewportSize, imageSize, state);
        // Current sizes are floored at 0.0001 so that a zero-width or zero-height crop does not
        // divide by zero.
        float scaleX = targetCropRect.getWidth() / RangesKt.coerceAtLeast(currentCropRect.getWidth(), 1.0E-4f);
        float scaleY = targetCropRect.getHeight() / RangesKt.coerceAtLeast(currentCropRect.getHeight(), 1.0E-4f);
        // Uses the width ratio when both ratios agree within 0.0001, and their mean otherwise.
        // Example: ratios 2 and 1 give 1.5.
        float scaleRatio = Math.abs(scaleX - scaleY) <= 1.0E-4f ? scaleX : (scaleX + scaleY) / 2.0f;
        // Rescale with the offsets reset, then shift so the old center lands on the target center.
        CropTransformState resizedState = CropTransformState.copyWith(state, scaleRatio * state.getScale(), 0.0f, 0.0f, 0.0f, 0.0f, 6, (Object) null);
        // Reprojecting the saved image point under the resized state gives where it now lands in
        // the view. The final offsets are the gap from there to the target center.
        PointF2 centerAfterResize = imageToViewPoint(imageSpaceCenterBefore, viewportSize, imageSize, resizedState);
        return CropTransformState.copyWith(resizedState, 0.0f, 0.0f, 0.0f, targetCropRect.getCenterX() - centerAfterResize.getX(), targetCropRect.getCenterY() - centerAfterResize.getY(), 7, (Object) null);
    }

    /**
     * Turns the image pixel into a fraction of the image centered on zero (from -0.5 to 0.5 inside
     * the image), scales it by the fitted size and zoom, and rotates it. It then places the result
     * relative to the viewport center plus the offset. With zero offsets the image center always
     * lands on the viewport center, whatever the zoom or rotation.
     */
    public final PointF2 imageToViewPoint(PointF2 sourcePoint, FloatSize viewportSize, FloatSize imageSize, CropTransformState state) {
        Intrinsics.checkNotNullParameter(sourcePoint, "sourcePoint");
        Intrinsics.checkNotNullParameter(viewportSize, "viewportSize");
        Intrinsics.checkNotNullParameter(imageSize, "imageSize");
        Intrinsics.checkNotNullParameter(state, "state");
        FloatSize fittedSize = CropRectUtils.fitSize(imageSize, viewportSize);
        float normalizedX = (sourcePoint.getX() / imageSize.getWidth()) - 0.5f;
        float normalizedY = (sourcePoint.getY() / imageSize.getHeight()) - 0.5f;
        PointF2 rotated = rotatePoint(normalizedX * fittedSize.getWidth() * state.getScale(), normalizedY * fittedSize.getHeight() * state.getScale(), state.getRotation());
        return new PointF2((viewportSize.getWidth() / ((float) 2)) + state.getOffsetX() + rotated.getX(), (viewportSize.getHeight() / ((float) 2)) + state.getOffsetY() + rotated.getY());
    }

    /**
     * Undoes imageToViewPoint's steps in reverse order: it removes the viewport center and offset,
     * rotates by the negated angle, divides by zoom and fitted size, and shifts back from the
     * centered fraction. Scale must be nonzero. Example: viewport 1000x1000, fitted 1000x500,
     * image 2000x1000, scale 1, no offset or rotation, and view point (750, 500) give a centered
     * (250, 0), fractions 0.75 and 0.5, and image point (1500, 500).
     */
    public final PointF2 viewToImagePoint(PointF2 viewPoint, FloatSize viewportSize, FloatSize imageSize, CropTransformState state) {
        Intrinsics.checkNotNullParameter(viewPoint, "viewPoint");
        Intrinsics.checkNotNullParameter(viewportSize, "viewportSize");
        Intrinsics.checkNotNullParameter(imageSize, "imageSize");
        Intrinsics.checkNotNullParameter(state, "state");
        FloatSize fittedSize = CropRectUtils.fitSize(imageSize, viewportSize);
        PointF2 centered = rotatePoint(viewPoint.getX() - (viewportSize.getWidth() / ((float) 2)) - state.getOffsetX(), viewPoint.getY() - (viewportSize.getHeight() / ((float) 2)) - state.getOffsetY(), -state.getRotation());
        float unscaledX = centered.getX() / state.getScale();
        float unscaledY = centered.getY() / state.getScale();
        float normalizedX = (unscaledX / fittedSize.getWidth()) + 0.5f;
        float normalizedY = (unscaledY / fittedSize.getHeight()) + 0.5f;
        return new PointF2(normalizedX * imageSize.getWidth(), normalizedY * imageSize.getHeight());
    }

    /**
     * Applies the standard 2D rotation matrix about the origin; with y pointing down, as in view
     * coordinates, positive angles turn clockwise on screen. Example: (1, 0) at 90 degrees gives
     * about (0, 1), with a tiny float error in the zero.
     */
    public final PointF2 rotatePoint(float x, float y, float degrees) {
        double angle = Math.toRadians(degrees);
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        return new PointF2((x * cos) - (y * sin), (x * sin) + (y * cos));
    }

    // Guarantees the rect is at least one pixel wide and high.
    public final IntRect2 ensureNonEmpty(IntRect2 rect) {
        // Only right and bottom move, to left+1 and top+1, so left and top stay as given. Example:
        // (5, 0, 5, 10) becomes (5, 0, 6, 10).
        return new IntRect2(rect.getLeft(), rect.getTop(), rect.getRight() <= rect.getLeft() ? rect.getLeft() + 1 : rect.getRight(), rect.getBottom() <= rect.getTop() ? rect.getTop() + 1 : rect.getBottom());
    }

    /**
     * Rounds to the nearest int and raises anything below 1, negatives included, to 1, so sizes
     * never come out as zero. Example: 0.4 gives 1 and 2.6 gives 3.
     */
    public final int roundAtLeastOne(float value) {
        return RangesKt.coerceAtLeast(MathKt.roundToInt(value), 1);
    }

    /**
     * Holds what createExportSpec computes: the integer region of the image to decode, the output
     * size in pixels, and the four crop corners in image coordinates in top-left, top-right,
     * bottom-left, bottom-right order.
     */
    public static final class ExportSpec {
        public final IntRect2 decodeRegion;
        public final int outputWidth;
        public final int outputHeight;
        public final List<PointF2> sourceCorners;

        public ExportSpec(IntRect2 decodeRegion, int outputWidth, int outputHeight, List<PointF2> sourceCorners) {
            Intrinsics.checkNotNullParameter(decodeRegion, "decodeRegion");
            Intrinsics.checkNotNullParameter(sourceCorners, "sourceCorners");
            this.decodeRegion = decodeRegion;
            this.outputWidth = outputWidth;
            this.outputHeight = outputHeight;
            this.sourceCorners = sourceCorners;
        }

        public final IntRect2 getDecodeRegion() {
            return this.decodeRegion;
        }

        public final int getOutputHeight() {
            return this.outputHeight;
        }

        public final int getOutputWidth() {
            return this.outputWidth;
        }

        public final List<PointF2> getSourceCorners() {
            return this.sourceCorners;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ExportSpec)) {
                return false;
            }
            ExportSpec exportSpec = (ExportSpec) other;
            // Compares all four fields by value, the same fields hashCode combines.
            if (!Intrinsics.areEqual(this.decodeRegion, exportSpec.decodeRegion) || this.outputWidth != exportSpec.outputWidth || this.outputHeight != exportSpec.outputHeight || !Intrinsics.areEqual(this.sourceCorners, exportSpec.sourceCorners)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = this.decodeRegion.hashCode();
            return (((((result * 31) + this.outputWidth) * 31) + this.outputHeight) * 31) + this.sourceCorners.hashCode();
        }

        @Override
        public String toString() {
            IntRect2 intRect2 = this.decodeRegion;
            int i = this.outputWidth;
            return "ExportSpec(decodeRegion=" + intRect2 + ", outputWidth=" + i + ", outputHeight=" + this.outputHeight + ", sourceCorners=" + this.sourceCorners + ")";
        }
    }

    /**
     * Holds what createPreviewOverlaySpec computes; srcPoints and dstPoints each hold eight
     * floats, four x,y pairs in the same corner order as sourceCorners.
     */
    public static final class PreviewOverlaySpec {
        public final IntRect2 decodeRegion;
        public final float[] srcPoints;
        public final float[] dstPoints;
        public final int targetWidth;
        public final int targetHeight;
        public final List<PointF2> sourceCorners;

        public PreviewOverlaySpec(IntRect2 decodeRegion, float[] srcPoints, float[] dstPoints, int targetWidth, int targetHeight, List<PointF2> sourceCorners) {
            Intrinsics.checkNotNullParameter(decodeRegion, "decodeRegion");
            Intrinsics.checkNotNullParameter(srcPoints, "srcPoints");
            Intrinsics.checkNotNullParameter(dstPoints, "dstPoints");
            Intrinsics.checkNotNullParameter(sourceCorners, "sourceCorners");
            this.decodeRegion = decodeRegion;
            this.srcPoints = srcPoints;
            this.dstPoints = dstPoints;
            this.targetWidth = targetWidth;
            this.targetHeight = targetHeight;
            this.sourceCorners = sourceCorners;
        }

        public final IntRect2 getDecodeRegion() {
            return this.decodeRegion;
        }

        public final List<PointF2> getSourceCorners() {
            return this.sourceCorners;
        }

        public final float[] getSrcPoints() {
            return this.srcPoints;
        }

        public final int getTargetHeight() {
            return this.targetHeight;
        }

        public final int getTargetWidth() {
            return this.targetWidth;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PreviewOverlaySpec)) {
                return false;
            }
            PreviewOverlaySpec previewOverlaySpec = (PreviewOverlaySpec) other;
            if (!Intrinsics.areEqual(this.decodeRegion, previewOverlaySpec.decodeRegion) || !Intrinsics.areEqual(this.srcPoints, previewOverlaySpec.srcPoints) || !Intrinsics.areEqual(this.dstPoints, previewOverlaySpec.dstPoints) || this.targetWidth != previewOverlaySpec.targetWidth || this.targetHeight != previewOverlaySpec.targetHeight || !Intrinsics.areEqual(this.sourceCorners, previewOverlaySpec.sourceCorners)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = this.decodeRegion.hashCode();
            return (((((((((result * 31) + Arrays.hashCode(this.srcPoints)) * 31) + Arrays.hashCode(this.dstPoints)) * 31) + this.targetWidth) * 31) + this.targetHeight) * 31) + this.sourceCorners.hashCode();
        }

        @Override
        public String toString() {
            IntRect2 intRect2 = this.decodeRegion;
            String arrays = Arrays.toString(this.srcPoints);
            String arrays2 = Arrays.toString(this.dstPoints);
            int i = this.targetWidth;
            return "PreviewOverlaySpec(decodeRegion=" + intRect2 + ", srcPoints=" + arrays + ", dstPoints=" + arrays2 + ", targetWidth=" + i + ", targetHeight=" + this.targetHeight + ", sourceCorners=" + this.sourceCorners + ")";
        }
    }
}
