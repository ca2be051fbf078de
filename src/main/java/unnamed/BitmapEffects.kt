/*
 * Produces blurred, tinted, cropped and scaled copies of bitmaps, and writes bitmaps into the
 * device's DCIM/ACMESCOPE gallery folder. The blur path runs scaleBitmap, gaussianBlur,
 * createScaledBitmap and ensureMutableArgb, then fillColor. Each step hands its bitmap on and
 * recycles the one before it, but the caller's source bitmap is never written or recycled. The
 * blur itself is a separable Gaussian: a horizontal pass, then a vertical pass, each built from
 * convolvePixel. The two save methods switch on API level: MediaStore insertion from Q onward, and
 * direct file writes plus a media scan before Q.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.core.content.ContextCompat
import java.io.File
import java.io.FileOutputStream
import kotlin.math.exp
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.withContext

object BitmapEffects {

    /**
     * Blurs at 30% size with radius 20, then paints the mask color over the whole result. A
     * 1000x600 input is blurred at 300x180, so the blur reaches about 67 original pixels on each
     * side.
     */
    fun applyMask(context: Context, source: Bitmap): Bitmap = applyBlurEffect(
        source = source,
        radius = 20,
        scale = 0.3f,
        tintColor = ContextCompat.getColor(context, R.color.dl_color_mask_weakest)
    )

    data class BitmapCropConfig(val left: Int, val top: Int, val width: Int, val height: Int)

    /**
     * 根据裁剪配置对提供的[source]进行裁剪并返回
     */
    fun cropBitmap(source: Bitmap, config: BitmapCropConfig): Bitmap {
        require(!source.isRecycled) { "source bitmap is recycled" }
        // Empty or negative sizes give a 1x1 placeholder instead of throwing, so callers always
        // get a bitmap.
        if (config.width <= 0 || config.height <= 0) {
            return createPlaceholderBitmap()
        }

        // Long arithmetic keeps left + width from overflowing Int. Example: a 100x80 source with
        // left=-10, top=20, width=50 and height=100 clamps to left 0, top 20, right 40 and bottom
        // 80, so the crop is 40x60.
        val outputLeft = max(config.left.toLong(), 0L)
        val outputTop = max(config.top.toLong(), 0L)
        val outputRight = min(config.left.toLong() + config.width, source.width.toLong())
        val outputBottom = min(config.top.toLong() + config.height, source.height.toLong())

        val outputWidth = outputRight - outputLeft
        val outputHeight = outputBottom - outputTop

        // The requested rectangle can lie wholly outside the source, which makes the width or
        // height zero or negative. That case also returns the placeholder.
        return if (outputWidth <= 0 || outputHeight <= 0) {
            createPlaceholderBitmap()
        } else Bitmap.createBitmap(
            source,
            outputLeft.toInt(),
            outputTop.toInt(),
            outputWidth.toInt(),
            outputHeight.toInt()
        )
    }

    private fun createPlaceholderBitmap(): Bitmap = Bitmap.createBitmap(1, 1,
        Bitmap.Config.ARGB_8888)


    private fun fillColor(bitmap: Bitmap, color: Int) {
        // Color.TRANSPARENT is skipped, since drawColor with the default source-over blending
        // would leave the pixels unchanged.
        if (color != Color.TRANSPARENT) {
            Canvas(bitmap).drawColor(color)
        }
    }

    /**
     * Returns the same bitmap if it is already mutable ARGB_8888. Otherwise it returns a mutable
     * copy and recycles the input, so callers must only use the returned bitmap afterwards.
     */
    private fun ensureMutableArgb(bitmap: Bitmap): Bitmap {
        val mutable = bitmap.isMutable && bitmap.config == Bitmap.Config.ARGB_8888
        return if (mutable) bitmap else bitmap.copy(Bitmap.Config.ARGB_8888, true) .also {
            if (it !== bitmap) { bitmap.recycle() }
        }
    }

    fun applyBlurEffect(source: Bitmap, radius: Int, scale: Float, tintColor: Int): Bitmap {
        require(!source.isRecycled) { "source bitmap is recycled" }

        val originalWidth = source.width
        val originalHeight = source.height
        // The scale is clamped to 1%..100%, which also keeps scaleBitmap from ever upscaling.
        val scaleFactor = scale.coerceIn(0.01f, 1f)

        // Downscaling creates more blurred appearance in the background
        val scaledSource = scaleBitmap(source, scaleFactor)

        // scaledSource is always a fresh mutable copy, so gaussianBlur can blur it in place
        // without touching source. blurredBitmap is therefore the same object as scaledSource in
        // both branches.
        val blurredBitmap = if (radius > 0) {
            gaussianBlur(scaledSource, radius)
        } else {
            scaledSource
        }

        // Scale back up to the original size
        val scaleToBounds = scaleFactor < 1f
        // With no downscale the blurred copy is already the original size and is reused.
        val restoredSize = if (scaleToBounds) {
            Bitmap.createScaledBitmap(blurredBitmap, originalWidth, originalHeight, true)
        } else {
            blurredBitmap
        }

        // createScaledBitmap may return a bitmap that is not mutable. fillColor needs a mutable
        // ARGB_8888 canvas target, so the bitmap is copied here when needed.
        val result = ensureMutableArgb(restoredSize)

        // The intermediate blurred bitmap is freed only when a new result replaced it. With scale
        // 1, result and blurredBitmap are the same object and must stay alive.
        if (blurredBitmap !== result && blurredBitmap !== source) {
            blurredBitmap.recycle()
        }

        fillColor(result, tintColor)

        return result
    }

    data class BitmapScaleConfig(val width: Int, val height: Int, val filter: Boolean = true)

    /**
     * 得到通过[config]缩放后的[source]
     *
     */
    fun scaleBitmapTo(source: Bitmap, config: BitmapScaleConfig): Bitmap {
        require(!source.isRecycled) { "source bitmap is recycled" }
        /**
         * Non-positive target sizes return the 1x1 placeholder. The source is never recycled here.
         */
        return if (config.width <= 0 || config.height <= 0) {
            createPlaceholderBitmap()
        } else Bitmap.createScaledBitmap(source, config.width, config.height, config.filter)
    }

    /**
     * 返回给定比例的[source]位图副本.
     */
    private fun scaleBitmap(source: Bitmap, scale: Float): Bitmap {
        // Each side is rounded and kept at least 1 pixel. For example, a 3-pixel side at scale
        // 0.01 gives 0.03, rounds to 0, and becomes 1.
        val targetWidth = (source.width * scale).roundToInt().coerceAtLeast(1)
        val targetHeight = (source.height * scale).roundToInt().coerceAtLeast(1)
        val base = if (scale < 1f) {
            Bitmap.createScaledBitmap(source, targetWidth, targetHeight, true)
        } else {
            source
        }
        // Always returns a mutable ARGB_8888 copy, even when no scaling happened, so the result
        // can be modified in place. The temporary scaled bitmap is recycled; source is left alone.
        return base.copy(Bitmap.Config.ARGB_8888, true).also {
            if (base !== source) base.recycle()
        }
    }

    private fun createGaussianKernel(radius: Int): FloatArray {
        // The kernel has 2*radius+1 taps, with sigma = radius/3 (at least 0.1). Example for radius
        // 3: sigma is 1, and the raw weights are about 0.011, 0.135, 0.607, 1, 0.607, 0.135 and
        // 0.011. They sum to about 2.506, so the centre weight becomes about 0.399 after
        // normalising.
        val size = radius * 2 + 1
        val kernel = FloatArray(size)
        val sigma = (radius / 3f).coerceAtLeast(0.1f)
        val twoSigmaSquare = 2f * sigma * sigma
        var sum = 0f
        for (index in 0 until size) {
            val x = index - radius
            kernel[index] = exp(-(x * x) / twoSigmaSquare)
            sum += kernel[index]
        }
        // Normalising makes the weights sum to 1, so a flat color region keeps its color and
        // brightness is preserved.
        for (index in kernel.indices) {
            kernel[index] /= sum
        }
        return kernel
    }

    private fun gaussianBlur(source: Bitmap, radius: Int): Bitmap {
        val width = source.width
        val height = source.height
        // Three full-size int arrays are held at once: the source pixels, the horizontal result
        // and the vertical result. Memory grows as 3 * width * height ints.
        val pixels = IntArray(width * height)
        val blended = IntArray(width * height)
        val blurred = IntArray(width * height)
        val kernel = createGaussianKernel(radius)

        source.getPixels(pixels, 0, width, 0, 0, width, height)

        // Horizontal
        blurHorizontal(pixels, blended, width, height, radius, kernel)
        // Vertical
        blurVertical(blended, blurred, width, height, radius, kernel)

        // The blurred pixels are written back into the input bitmap, which must be mutable. The
        // same object is returned.
        source.setPixels(blurred, 0, width, 0, 0, width, height)
        return source
    }

    /**
     * Each output pixel is the kernel-weighted average of its row neighbours. The result becomes
     * the input to blurVertical.
     */
    private fun blurHorizontal(
        pixels: IntArray,
        output: IntArray,
        width: Int,
        height: Int,
        radius: Int,
        kernel: FloatArray
    ) {
        for (y in 0 until height) {
            val rowOffset = y * width
            for (x in 0 until width) {
                output[rowOffset + x] = convolvePixel(pixels, width, height, x, y, radius, kernel, true)
            }
        }
    }

    /**
     * Runs the same loop as blurHorizontal, but samples along columns. Because it reads the
     * horizontal output, the two passes together give a 2D Gaussian blur.
     */
    private fun blurVertical(
        pixels: IntArray,
        output: IntArray,
        width: Int,
        height: Int,
        radius: Int,
        kernel: FloatArray
    ) {
        for (y in 0 until height) {
            val rowOffset = y * width
            for (x in 0 until width) {
                output[rowOffset + x] = convolvePixel(pixels, width, height, x, y, radius, kernel, false)
            }
        }
    }

    /**
     * 通过提供的[kernel]分别对特定[x][y]位置像素进行卷积
     * [horizontal] 是否在水平方向上发生
     */
    private fun convolvePixel(
        pixels: IntArray,
        width: Int,
        height: Int,
        x: Int,
        y: Int,
        radius: Int,
        kernel: FloatArray,
        horizontal: Boolean
    ): Int {
        var accAlpha = 0f
        var accRed = 0f
        var accGreen = 0f
        var accBlue = 0f

        for (k in -radius..radius) {
            // Samples past an edge are clamped to the nearest edge pixel, so border pixels count
            // repeatedly instead of reading out of bounds.
            val sampleX = if (horizontal) (x + k).coerceIn(0, width - 1) else x
            val sampleY = if (horizontal) y else (y + k).coerceIn(0, height - 1)
            val color = pixels[sampleY * width + sampleX]
            val weight = kernel[k + radius]

            // Each of the four 8-bit channels is unpacked from the packed ARGB int and accumulated
            // separately in float.
            accAlpha += ((color ushr 24) and 0xFF) * weight
            accRed += ((color ushr 16) and 0xFF) * weight
            accGreen += ((color ushr 8) and 0xFF) * weight
            accBlue += (color and 0xFF) * weight
        }

        // The weights sum to 1, so the totals stay in 0..255 up to float rounding. The clamp keeps
        // each repacked channel within 8 bits.
        val a = accAlpha.roundToInt().coerceIn(0, 255)
        val r = accRed.roundToInt().coerceIn(0, 255)
        val g = accGreen.roundToInt().coerceIn(0, 255)
        val b = accBlue.roundToInt().coerceIn(0, 255)
        return (a shl 24) or (r shl 16) or (g shl 8) or b
    }

    private fun getMimeType(name: String): String? {
        // Only the file extension of the name decides the type: "photo.jpg" gives "jpg" and then
        // "image/jpeg". An unknown extension gives null.
        val extension = MimeTypeMap.getFileExtensionFromUrl(name)
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    }


    suspend fun saveJpegToGallery(
        context: Context,
        bitmap: Bitmap,
        displayName: String,
    ): Boolean {
        return withContext(AppDispatchers.ioDispatcher) {
            // The MIME type comes from displayName, not from the JPEG format that is written.
            val mimeType = getMimeType(displayName)
            val contentValues = ContentValues()
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            val resolver = context.contentResolver

            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                    contentValues.put(
                        MediaStore.MediaColumns.RELATIVE_PATH,
                        Environment.DIRECTORY_DCIM + File.separator + "ACMESCOPE"
                    )
                    // The row is placed on the primary external volume. RELATIVE_PATH puts it
                    // under DCIM/ACMESCOPE.
                    val external = MediaStore.Images.Media.getContentUri("external_primary")
                    val insertedUri = resolver.insert(external, contentValues)
                    // True only when the insert, the output stream and the compress all succeed.
                    insertedUri?.let { uri ->
                        resolver.openOutputStream(uri)?.use { outputStream ->
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                        }
                    } == true
                }
                // Before Q, the file is written directly to shared storage, and the media scanner
                // is asked to index it.
                Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> {
                    val directory = File(
                        Environment.getExternalStorageDirectory(),
                        Environment.DIRECTORY_DCIM + File.separator + "ACMESCOPE"
                    )
                    if (!directory.exists()) {
                        directory.mkdirs()
                    }
                    val destinationFile = File(directory, displayName)
                    // This branch returns true once the stream block finishes. Exceptions from
                    // opening or writing the file propagate to the caller.
                    val success = FileOutputStream(destinationFile).use { outputStream ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                        MediaScannerConnection.scanFile(
                            context.applicationContext,
                            arrayOf(destinationFile.toString()),
                            arrayOf(mimeType),
                            null
                        )
                        // The scan is requested twice, once through MediaScannerConnection and
                        // once through the scanner broadcast, each with the file path.
                        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(destinationFile)))
                        true
                    }
                    success
                }
                else -> false
            }
        }
    }

    suspend fun saveBitmapToUri(
        context: Context,
        bitmap: Bitmap,
        displayName: String,
        compressFormat: Bitmap.CompressFormat
    ): String {
        // Returns the content Uri on Q and later, a file Uri before Q, and an empty string when
        // insert, stream or (on Q and later) compress fails.
        return withContext(AppDispatchers.ioDispatcher) {
            val mimeType = getMimeType(displayName)
            val contentValues = ContentValues()
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            val resolver = context.contentResolver

            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                    contentValues.put(
                        MediaStore.MediaColumns.RELATIVE_PATH,
                        Environment.DIRECTORY_DCIM + File.separator + "ACMESCOPE"
                    )
                    val external = MediaStore.Images.Media.getContentUri("external_primary")
                    val insertedUri = resolver.insert(external, contentValues)
                    insertedUri?.let { uri ->
                        resolver.openOutputStream(uri)?.use { outputStream ->
                            if (bitmap.compress(compressFormat, 100, outputStream)) uri.toString() else ""
                        }
                    } ?: ""
                }
                Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> {
                    val directory = File(
                        Environment.getExternalStorageDirectory(),
                        Environment.DIRECTORY_DCIM + File.separator + "ACMESCOPE"
                    )
                    if (!directory.exists()) {
                        directory.mkdirs()
                    }
                    val destinationFile = File(directory, displayName)
                    FileOutputStream(destinationFile).use { outputStream ->
                        bitmap.compress(compressFormat, 100, outputStream)
                        // Before Q the returned string is a file: scheme Uri pointing at the
                        // written file, not a content Uri.
                        val destinationUri = Uri.fromFile(destinationFile)
                        MediaScannerConnection.scanFile(
                            context.applicationContext,
                            arrayOf(destinationFile.toString()),
                            arrayOf(mimeType),
                            null
                        )
                        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destinationUri))
                        destinationUri.toString()
                    }
                }
                else -> ""
            }
        }
    }
}
