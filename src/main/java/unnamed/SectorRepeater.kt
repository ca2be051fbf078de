package unnamed

import android.os.Handler
import android.os.Looper
import com.belrorel.dwarflab.ui.widget.joystick.PolarDpadJoystickView.Direction

/**
 * Repeats an action for the joystick sector being held, on the main thread: arm reports the sector
 * engaged at once and then repeats it every intervalMs until cancel, or until arm names another
 * sector (which is engaged in its place). Arming the sector already held changes nothing.
 */
class SectorRepeater(
    private val onEngaged: (Direction) -> Unit,
    private val onRepeat: (Direction) -> Unit,
    private val intervalMs: Long = 100L,
) {
    private val handler = Handler(Looper.getMainLooper())
    private var current: Direction? = null

    private val tick = object : Runnable {
        override fun run() {
            val sector = current ?: return
            onRepeat(sector)
            handler.postDelayed(this, intervalMs)
        }
    }

    fun arm(sector: Direction) {
        if (sector == current) return
        handler.removeCallbacks(tick)
        current = sector
        onEngaged(sector)
        handler.postDelayed(tick, intervalMs)
    }

    fun cancel() {
        handler.removeCallbacks(tick)
        current = null
    }
}
