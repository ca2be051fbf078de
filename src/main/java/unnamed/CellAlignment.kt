package unnamed

/** Horizontal alignment of a markdown table cell, as TableRenderer lays it out. */
enum class CellAlignment {
    LEFT,
    CENTER,
    RIGHT
}
