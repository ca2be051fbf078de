/*
 * Stand-in for BRV's DividerOrientation (com.drake.brv), not the library: the direction in which a
 * divider separates items. VERTICAL: between items stacked top to bottom; HORIZONTAL: between
 * items side by side; GRID: both.
 */
package com.drake.brv.annotaion

enum class DividerOrientation {
    VERTICAL,
    HORIZONTAL,
    GRID,
}
