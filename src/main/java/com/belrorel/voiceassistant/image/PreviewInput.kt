package com.belrorel.voiceassistant.image

import android.net.Uri

/** Where a thumbnail's pixels are read from. */
sealed interface PreviewInput {
    /** A file on the telescope, fetched through its HTTP API. */
    data class DeviceFile(val path: String) : PreviewInput

    data class ContentUri(val uri: Uri) : PreviewInput

    data class LocalFile(val path: String) : PreviewInput

    data class CloudUrl(val url: String) : PreviewInput
}
