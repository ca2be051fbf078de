/*
 * Loads a bitmap from a content URI, optionally shrunk so neither side exceeds a square bound, and
 * holds a process-wide filtered bitmap plus a dp-to-pixel helper. getBitmapFromUri first reads
 * only the image bounds, picks a power-of-two sample size with calculateInSampleSize, decodes, and
 * then scales the result by calculateResizeRatio so the larger overshooting side fits exactly.
 */
package com.belrorel.dwarflab.adjust.utils

import android.content.res.Resources
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.IOException

class ImageUtils {
    companion object {
        /**
         * Shared mutable slot, null until assigned (GenericFilterActivity sets it after a save);
         * isFilteredBitmapInitialized reports whether it is non-null.
         */
        var filteredBitmap: Bitmap? = null

        @JvmStatic
        @Throws(IOException::class)
        fun getBitmapFromUri(context: Context, uri: Uri, size: Int): Bitmap {
            // The !! throws NullPointerException if the resolver returns null, and a URI that
            // cannot be opened throws FileNotFoundException, an IOException.
            val parcelFileDescriptor = context.contentResolver.openFileDescriptor(uri, "r")!!
            val fileDescriptor = parcelFileDescriptor.fileDescriptor
            val bitmap: Bitmap

            try {
            // A size of zero or less skips all scaling and decodes at full resolution.
            if (size > 0) {
                // Read the bounds first to pick a sample size, then decode and scale down
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
                options.inSampleSize = calculateInSampleSize(options, size, size)
                options.inJustDecodeBounds = false

                val imgTemp = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
                // Example: a 1500x1000 decode with size 1000 gives ratios 1.5 and 1.0, so ratio
                // 1.5 and a 1000x666 result.
                val ratio = calculateResizeRatio(imgTemp, size, size)
                bitmap = Bitmap.createScaledBitmap(
                    imgTemp,
                    (imgTemp.width / ratio).toInt(),
                    (imgTemp.height / ratio).toInt(),
                    false
                )
                if (ratio != 1.0f) {
                    imgTemp.recycle()
                }
            } else {
                bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, null)
            }

            } finally {
                // Runs even when decoding throws, so the descriptor is always closed.
                parcelFileDescriptor.close()
            }
            return bitmap
        }

        @JvmStatic
        fun calculateInSampleSize(
            options: BitmapFactory.Options,
            reqWidth: Int,
            reqHeight: Int
        ): Int {
            val height = options.outHeight
            val width = options.outWidth
            var inSampleSize = 1

            // Example: 4000x3000 with 1000x1000 requested halves to 2000x1500; sample 1 passes,
            // sample 2 fails (750 < 1000), so 2 is returned and the decode is 2000x1500.
            if (height > reqHeight || width > reqWidth) {
                val halfHeight = height / 2
                val halfWidth = width / 2
                while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                    inSampleSize *= 2
                }
            }
            return inSampleSize
        }

        @JvmStatic
        fun calculateResizeRatio(bitmap: Bitmap, reqWidth: Int, reqHeight: Int): Float {
            // Never upscales: an image already inside the bound keeps ratio 1.
            if (bitmap.width <= reqWidth && bitmap.height <= reqHeight) return 1.0f
            val xRatio = bitmap.width.toFloat() / reqWidth.toFloat()
            val yRatio = bitmap.height.toFloat() / reqHeight.toFloat()
            return if (xRatio > yRatio) xRatio else yRatio
        }

        @JvmStatic
        fun getPx(dp: Int): Int {
            val r = Resources.getSystem()
            // Uses the system display density, and the product is truncated toward zero.
            return (dp * r.displayMetrics.density).toInt()
        }

        fun isFilteredBitmapInitialized(): Boolean {
            return null != filteredBitmap;
        }
    }
}
