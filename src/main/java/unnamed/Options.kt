package unnamed

import android.content.Context
import coil3.Extras
import coil3.request.CachePolicy
import coil3.size.Precision
import coil3.size.Size
import okio.FileSystem

/**
 * Options for loading a single image.
 *
 * @param context The [Context] of the request.
 * @param size The requested size of the image.
 * @param diskCacheKey The cache key to use for disk caching.
 * @param fileSystem The [FileSystem] to use.
 * @param extras Optional extras for the request.
 */
data class Options(
    val context: Context,
    val size: Size = Size.ORIGINAL,
    val scale: ImageFitMode = ImageFitMode.FIT,
    val precision: Precision = Precision.EXACT,
    val diskCacheKey: String? = null,
    val fileSystem: FileSystem = FileSystem.SYSTEM,
    val memoryCachePolicy: CachePolicy = CachePolicy.ENABLED,
    val diskCachePolicy: CachePolicy = CachePolicy.ENABLED,
    val networkCachePolicy: CachePolicy = CachePolicy.ENABLED,
    val extras: Extras = Extras.EMPTY
)
