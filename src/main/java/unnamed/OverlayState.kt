package unnamed

/** Whether the image overlay (curves, grid) covers the preview. */
enum class OverlayState {
    HIDDEN,
    SHOWN,
}
