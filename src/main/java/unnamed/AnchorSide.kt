package unnamed

/** The side of the anchor view that an [AnchorPopupWindow] opens on ([AnchorSpec.side]). */
enum class AnchorSide {
    LEFT,
    RIGHT,
    TOP,
    BOTTOM,
}
