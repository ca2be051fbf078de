package unnamed

/** How an [AnchorPopupWindow] lines up with its anchor along the side it opens on ([AnchorSpec.align]). */
enum class AnchorAlign {
    CENTER,
    END,
}
