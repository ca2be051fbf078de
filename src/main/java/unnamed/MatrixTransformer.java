/*
 * Scales normalized coordinates by a parent's size and then transforms them with a Matrix. Each
 * method multiplies x by the parent width and y by the parent height before applying the matrix.
 * The shared instance holds no state.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import kotlin.jvm.internal.Intrinsics;

public final class MatrixTransformer {

    public static final MatrixTransformer instance = new MatrixTransformer();

    public final PointF mapPoint(WorldPoint $this$mapPoint, ResultRect parent, Matrix matrix) {
        Intrinsics.checkNotNullParameter($this$mapPoint, "");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(matrix, "matrix");

        // Example: the point (0.5, 0.25) with a 200 by 100 parent becomes (100, 25) before the
        // matrix; with an identity matrix the result stays (100, 25).
        float[] points = {$this$mapPoint.getX() * parent.getWidth(), $this$mapPoint.getY() * parent.getHeight()};
        matrix.mapPoints(points);
        return new PointF(points[0], points[1]);
    }

    public final RectF mapRect(RectF $this$mapRect, ResultRect parent, Matrix matrix) {
        Intrinsics.checkNotNullParameter($this$mapRect, "world");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(matrix, "matrix");

        RectF scaledRect = new RectF(
            $this$mapRect.left * parent.getWidth(),
            $this$mapRect.top * parent.getHeight(),
            $this$mapRect.right * parent.getWidth(),
            $this$mapRect.bottom * parent.getHeight()
        );
        RectF mappedRect = new RectF();
        // mapRect writes the bounding box of the transformed rectangle into mappedRect and leaves
        // the input unchanged. Under a rotation, the result can therefore be larger than
        // scaledRect.
        matrix.mapRect(mappedRect, scaledRect);
        return mappedRect;
    }
}
