package unnamed

import android.graphics.Path
import android.graphics.RectF

object PathUtils {
    /** Replaces the path with the rectangle, each corner rounded by its own radius. */
    @JvmStatic
    fun addRoundRect(rect: RectF, topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float, path: Path) {
        path.reset()
        path.addRoundRect(
            rect,
            floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft),
            Path.Direction.CW,
        )
    }
}
