package unnamed

import android.graphics.Rect
import android.view.View
import android.view.Window

/**
 * Where a view of the screen below lies in the coordinates of the overlay drawn over it (the
 * overlay view, else the overlay window's decor view). Null while either is unknown, or while
 * the view is detached, hidden or has no size.
 */
class RectResolver(
    private val windowProvider: () -> Window?,
    private val overlayProvider: () -> View?,
) {
    fun resolve(view: View): Rect? {
        if (!view.isAttachedToWindow || !view.isShown || view.width <= 0 || view.height <= 0) return null
        val reference = overlayProvider() ?: windowProvider()?.decorView ?: return null
        val viewLocation = IntArray(2)
        val referenceLocation = IntArray(2)
        view.getLocationOnScreen(viewLocation)
        reference.getLocationOnScreen(referenceLocation)
        val left = viewLocation[0] - referenceLocation[0]
        val top = viewLocation[1] - referenceLocation[1]
        return Rect(left, top, left + view.width, top + view.height)
    }
}
