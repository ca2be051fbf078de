package com.belrorel.dwarflab.panoviewer;

/**
 * Identifies one tile texture of the panorama by its row, column and zoom level.
 */
record TexKey(int row, int col, int level) {
}
