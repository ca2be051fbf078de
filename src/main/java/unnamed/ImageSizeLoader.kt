package unnamed

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import java.io.InputStream

/** Reads an image's pixel size from its header, without decoding the pixels. */
object ImageSizeLoader {

    /**
     * [path] is a file path or a file:// or content:// URI. Returns null when the image can't be
     * opened or its header gives no size.
     */
    fun loadImageSize(context: Context, path: String): ImageSize? {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        try {
            // A bounds-only decode returns no bitmap, only the sizes in options.
            (open(context, path) ?: return null).use { BitmapFactory.decodeStream(it, null, options) }
        } catch (e: Exception) {
            return null
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) return null
        return ImageSize(options.outWidth, options.outHeight)
    }

    private fun open(context: Context, path: String): InputStream? {
        val uri = Uri.parse(path)
        return when (uri.scheme) {
            null -> File(path).takeIf { it.exists() }?.inputStream()
            "file" -> uri.path?.let { File(it) }?.takeIf { it.exists() }?.inputStream()
            else -> context.contentResolver.openInputStream(uri)
        }
    }
}
