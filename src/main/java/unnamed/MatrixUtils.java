package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;

public abstract class MatrixUtils {

    /**
     * Each pre-call applies before the earlier ones, so a point is transformed in reverse order:
     * pivot, scale, flip, rotate, translate. For example, pivot (10,0), scale 2 and translation
     * (5,0) map (12,0) to (2,0), then (4,0), then (9,0).
     */
    public static void applyTransform(
            Matrix matrix,
            PointF pivot,
            PointF translation,
            float scaleX,
            float scaleY,
            float flipY,
            float flipX,
            float rotation,
            float viewHeight,
            float viewWidth) {
        // Need to clear, otherwise operations in Matrix may accumulate and cause interference
        matrix.reset();

        // 1. translation (shift relative to the Canvas origin)
        if (translation != null && (translation.x != 0 || translation.y != 0)) {
            matrix.preTranslate(translation.x, translation.y);
        }

        // 2. Rotation about the origin
        if (rotation != 0f) {
            matrix.preRotate(rotation);
        }

        // 3.1 Horizontal flip (scales x by the width factor)
        if (flipX != 0f) {
            // The flip flag is only tested for non-zero. The actual factor is viewWidth, so
            // mirroring needs viewWidth of -1.
            scaleX(matrix, viewWidth);
        }

        // 3.2 Vertical flip (scales y by the height factor)
        if (flipY != 0f) {
            scaleY(matrix, viewHeight);
        }

        // 4. scaling (scaling relative to the Canvas origin)
        if (scaleX != 1f || scaleY != 1f) {
            matrix.preScale(scaleX, scaleY);
        }

        // 5. Anchor is subtracted to correct the anchor point back to the Canvas origin (which is why negative numbers are used)
        if (pivot != null && (pivot.x != 0 || pivot.y != 0)) {
            matrix.preTranslate(-pivot.x, -pivot.y);
        }
    }

    /**
     * Does not reset, so it prepends to whatever the matrix already holds. Points are flipped
     * first, then rotated.
     */
    public static void applyRotationAndFlip(
            Matrix matrix,
            float flipY,
            float flipX,
            float rotation,
            float viewHeight,
            float viewWidth
    ) {
        // 1. Rotation about the origin
        if (rotation != 0f) {
            matrix.preRotate(rotation);
        }

        // 2.1 Horizontal flip (scales x by the width factor)
        if (flipX != 0f) {
            scaleX(matrix, viewWidth);
        }

        // 2.2 Vertical flip (scales y by the height factor)
        if (flipY != 0f) {
            scaleY(matrix, viewHeight);
        }
    }

    /**
     * dw multiplies x before any existing transform. A value of -1 mirrors horizontally.
     */
    public static void scaleX(Matrix m, float dw) {
        m.preScale(dw, 1f);
    }

    public static void scaleY(Matrix m, float dh) {
        m.preScale(1f, dh);
    }
}
