/*
 * Models an original image ready to upload, either as a local file with size and optional checksum
 * or as a cloud asset reference.
 */
package com.belrorel.voiceassistant.image

import java.io.File

import unnamed.ContentChecksum
import unnamed.SourceKey

sealed interface PreparedOriginal {
    data class LocalFile(
        val file: File,
        val sizeBytes: Long,
        val checksum: ContentChecksum?,
    ) : PreparedOriginal

    data class CloudAssetRef(
        val identity: SourceKey,
        val assetRef: String,
    ) : PreparedOriginal
}
