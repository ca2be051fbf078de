package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

public final class MatrixTransformer {

    public static final MatrixTransformer instance = new MatrixTransformer();

    public final PointF mapPoint(WorldPoint $this$mapPoint, ResultRect parent, Matrix matrix) {
        ParamChecks.notNullParameter($this$mapPoint, "");
        ParamChecks.notNullParameter(parent, "parent");
        ParamChecks.notNullParameter(matrix, "matrix");

        float[] points = {$this$mapPoint.getX() * parent.getWidth(), $this$mapPoint.getY() * parent.getHeight()};
        matrix.mapPoints(points);
        return new PointF(points[0], points[1]);
    }

    public final RectF mapRect(RectF $this$mapRect, ResultRect parent, Matrix matrix) {
        ParamChecks.notNullParameter($this$mapRect, "world");
        ParamChecks.notNullParameter(parent, "parent");
        ParamChecks.notNullParameter(matrix, "matrix");

        RectF scaledRect = new RectF(
            $this$mapRect.left * parent.getWidth(),
            $this$mapRect.top * parent.getHeight(),
            $this$mapRect.right * parent.getWidth(),
            $this$mapRect.bottom * parent.getHeight()
        );
        RectF mappedRect = new RectF();
        matrix.mapRect(mappedRect, scaledRect);
        return mappedRect;
    }
}
