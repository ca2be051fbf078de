package unnamed

import android.net.Uri

/**
 * One media item of the album: whether it is a video, its place in the pick, its content URI (as
 * text), its file path and its duration in ms.
 */
data class AlbumLimitInfo(
    @JvmField val isVideo: Boolean,
    val index: Int,
    val uriString: String,
    val path: String,
    val duration: Long
) {
    val uri: Uri get() = Uri.parse(uriString)
}
