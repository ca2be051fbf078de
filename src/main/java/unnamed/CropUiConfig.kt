package unnamed

import com.belrorel.lib_base.BaseApp

// Pixel defaults are dp values converted with the display density and rounded to whole pixels.
data class CropUiConfig(
    val showGridByDefault: Boolean = true,
    val showHandlesByDefault: Boolean = true,
    val borderColorArgb: Int = 0xFFFFFFFF.toInt(),
    val showBorderShadow: Boolean = true,
    val gridColorArgb: Int = 0x80FFFFFF.toInt(),
    val maskColorArgb: Int = 0x00000000,
    val handleTouchRadiusPx: Float =
        (36 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt().toFloat(),
    val handleDrawLengthPx: Float =
        (22 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt().toFloat(),
    val handleStrokeWidthPx: Float =
        (2 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt().toFloat(),
    val embedHandlesInsideCropBounds: Boolean = true,
    val handleShape: ShapeKind = ShapeKind.RECTANGLE,
    val handleCornerRadiusPx: Float =
        (4 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt().toFloat(),
    val showHandleDots: Boolean = false,
)
