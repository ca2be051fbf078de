package unnamed

/** Tracks whether the shutter button is held on a preview; a held shutter is released on stop. */
class ZoomHelper {
    var isShutterDown: Boolean = false
        private set

    fun setShutterDown(down: Boolean) {
        isShutterDown = down
    }

    fun stop() {
        isShutterDown = false
    }
}
