/*
 * Stand-in for the album picker library's settings (unnamed.AlbumConfig), not the library. The
 * library's own album screen draws its items with the image loader set here; the stand-in's album
 * (AlbumFragment, AlbumActivityCoreProcess) is Android's photo picker, which draws its own, so the
 * loader is the picker from the start.
 */
package unnamed

import androidx.activity.result.contract.ActivityResultContracts

object AlbumConfig {
    /** What draws the album's images. */
    @JvmField
    var imageLoader: Any? = ActivityResultContracts.PickVisualMedia::class.java
}
