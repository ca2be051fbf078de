/*
 * Checks each selected asset by opening its JPG variant's content URI read-only through the
 * ContentResolver. Assets with no JPG reference, a null descriptor, or an open that throws
 * SecurityException or IOException are gathered, and their ids are returned.
 */
package com.belrorel.voiceassistant.image.picker

import android.content.ContentResolver
import android.net.Uri

import java.io.IOException
import unnamed.ImageFormat2
import unnamed.SourceAsset

internal class JpegUriResolutionTask(
    private val selected: List<SourceAsset>,
    private val resolver: ContentResolver,
) {
    // Returns the ids of selected assets whose JPG content is missing or can no longer be opened.
    suspend fun resolveUris(): Set<Any?> {
        val list = ArrayList<SourceAsset>()
        for (sourceAsset in selected) {
            val contentRef = sourceAsset.getVariant(ImageFormat2.JPG)?.contentRef
            if (contentRef == null) {
                list.add(sourceAsset)
            } else {
                try {
                    val openFileDescriptor = resolver.openFileDescriptor(
                        Uri.parse(contentRef.raw),
                        "r",
                    )
                    if (openFileDescriptor != null) {
                        // Only whether the open succeeds matters, so the descriptor is closed at
                        // once.
                        openFileDescriptor.close()
                    } else {
                        list.add(sourceAsset)
                    }
                } catch (securityException: SecurityException) {
                    list.add(sourceAsset)
                } catch (iOException: IOException) {
                    list.add(sourceAsset)
                }
            }
        }
        // Duplicate ids collapse in the set, and an empty selection gives an empty set.
        return list.map { asset -> asset.identity.id }.toSet()
    }
}
