package unnamed

import android.net.Uri

/** One item picked in the album. */
data class PickedMedia(val uri: Uri)
