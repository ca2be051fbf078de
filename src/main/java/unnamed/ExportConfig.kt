package unnamed

import android.graphics.Bitmap

/** Pixel format of the exported crop. */
data class ExportConfig(
    val bitmapConfig: Bitmap.Config = Bitmap.Config.ARGB_8888,
)
