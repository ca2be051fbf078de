/*
 * Draws through a Canvas with a zoom transform applied. It saves the canvas and concatenates a
 * matrix built from the engine's current transform and container size. When asked, it also adds a
 * content scale from the origin size to the current content size. It then runs the block and
 * restores the canvas to the saved count, even if the block throws.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class CanvasZoomUtilsKt {
    public static final void drawZoomedCanvas(final Canvas canvas, ZoomableEngine zoomableEngine, Matrix cacheMatrix, boolean useOriginSize, final Function1 function1) {
        Intrinsics.checkNotNullParameter(canvas, "<this>");
        Intrinsics.checkNotNullParameter(zoomableEngine, "zoomableEngine");
        Intrinsics.checkNotNullParameter(cacheMatrix, "cacheMatrix");
        Intrinsics.checkNotNullParameter(function1, "block");
        int iSave = canvas.save();
        Transform transform = (Transform) zoomableEngine.getTransformState().getValue();
        long containerSize = ((Vector2) zoomableEngine.getContainerSizeState().getValue()).unbox();
        // With an unspecified container size no matrix is concatenated, so the block draws
        // untransformed.
        if (OffsetUnspecified.isSpecified(containerSize)) {
            canvas.concat(MatrixUtils.applyTransform(cacheMatrix, transform, containerSize, false, 4, null));
            long contentSize = ((Vector2) zoomableEngine.getContentSizeState().getValue()).unbox();
            long contentOriginSize = ((Vector2) zoomableEngine.getContentOriginSizeState().getValue()).unbox();
            if (useOriginSize && OffsetUnspecified.isSpecified(contentSize)) {
                Vector2 originSize = Vector2.box(contentOriginSize);
                // An unspecified origin size is dropped, and contentSize is used as the source
                // size instead.
                if (!OffsetUnspecified.isSpecified(originSize.unbox())) {
                    originSize = null;
                }
                canvas.concat(MatrixUtils.applyContentScale(cacheMatrix, originSize != null ? originSize.unbox() : contentSize, contentSize, false, 4, null));
            }
        }
        // The try/finally keeps save and restore paired, so a block that throws does not leave the
        // zoom matrix on the canvas.
        try {
            function1.invoke(canvas);
        } finally {
            canvas.restoreToCount(iSave);
        }
    }
}
