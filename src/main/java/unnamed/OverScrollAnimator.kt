/*
 * Runs an OverScroller fling and passes its positions, packed into a PackedPoint, to onUpdateValue
 * once per animation frame until the scroller settles, then calls onEnd. Both start and stop are
 * guarded by isRunning, so repeated calls do nothing and onEnd runs once per run.
 */
package unnamed

import android.view.View
import android.widget.OverScroller

class OverScrollAnimator(
    private val view: View,
    private val startValue: PackedPoint,
    private val bounds: ScrollBounds?,
    private val endValue: PackedPoint,
    private val onUpdateValue: (PackedPoint) -> Unit,
    private val onEnd: () -> Unit
) {
    var isRunning = false
        private set
    private val scroller = OverScroller(view.context)
    private val frameCallback = Runnable { onFrame() }

    private fun onFrame() {
        // A frame that was already posted before stop ran is ignored here.
        if (!isRunning) return
        if (scroller.computeScrollOffset()) {
            onUpdateValue(PointPacker.pack(scroller.currX, scroller.currY))
            view.postOnAnimation(frameCallback)
        } else {
            isRunning = false
            onEnd()
        }
    }

    fun start() {
        if (isRunning) return
        isRunning = true
        // endValue supplies the fling velocity, not a target. With null bounds every limit is 0,
        // and no overscroll is allowed on either axis.
        scroller.fling(
            /* startX = */ startValue.x,
            /* startY = */ startValue.y,
            /* velocityX = */ endValue.x,
            /* velocityY = */ endValue.y,
            /* minX = */ bounds?.minX ?: 0,
            /* maxX = */ bounds?.maxX ?: 0,
            /* minY = */ bounds?.minY ?: 0,
            /* maxY = */ bounds?.maxY ?: 0,
            /* overX = */ 0,
            /* overY = */ 0
        )
        view.postOnAnimation(frameCallback)
    }

    fun stop() {
        if (!isRunning) return
        isRunning = false
        view.removeCallbacks(frameCallback)
        scroller.forceFinished(true)
        onEnd()
    }

}
