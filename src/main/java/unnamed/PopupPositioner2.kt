package unnamed

/** x offset for showAsDropDown that keeps a popup of [popupWidth] inside the screen. */
object PopupPositioner2 {
    fun calculateXOffset(anchorX: Int, popupWidth: Int, screenWidth: Int): Int =
        if (anchorX + popupWidth > screenWidth) screenWidth - popupWidth - anchorX else 0
}
