/*
 * Stand-in for the album picker library's album screen (io.github.tellerel), not the library: it
 * opens Android's own photo picker for the current AlbumRequest (its media filter and limit), turns
 * the picked content URIs into AlbumLimitInfo items, keeps at most the limit (asking the request's
 * over-limit callback about the first item left out), delivers them and closes.
 */
package io.github.tellerel

import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import unnamed.AlbumLimitInfo
import unnamed.MediaFilterType2

class AlbumActivityCoreProcess : ComponentActivity() {

    private var request: AlbumRequest? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val request = AlbumRequest.current
        if (request == null) {
            finish()
            return
        }
        this.request = request
        val type = when (request.filter?.type) {
            MediaFilterType2.IMAGE -> ActivityResultContracts.PickVisualMedia.ImageOnly
            MediaFilterType2.VIDEO -> ActivityResultContracts.PickVisualMedia.VideoOnly
            else -> ActivityResultContracts.PickVisualMedia.ImageAndVideo
        }
        val input = PickVisualMediaRequest.Builder().setMediaType(type).build()
        // Registered on every create so that a result arriving after recreation still lands here;
        // launched only the first time.
        if (request.selectionLimit > 1) {
            val launcher = registerForActivityResult(
                ActivityResultContracts.PickMultipleVisualMedia(request.selectionLimit)
            ) { onPicked(it) }
            if (savedInstanceState == null) launcher.launch(input)
        } else {
            val launcher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) {
                onPicked(listOfNotNull(it))
            }
            if (savedInstanceState == null) launcher.launch(input)
        }
    }

    private fun onPicked(uris: List<Uri>) {
        val request = request ?: return finish()
        val items = uris.mapIndexed { index, uri -> toItem(index, uri) }
        val limit = request.selectionLimit
        if (items.size > limit) {
            request.overLimitCallback?.onBeforeSelect(request.context, limit, limit, items[limit])
        }
        if (items.isNotEmpty()) request.deliverResult(items.take(limit))
        finish()
    }

    private fun toItem(index: Int, uri: Uri): AlbumLimitInfo {
        val isVideo = contentResolver.getType(uri)?.startsWith("video/") == true
        return AlbumLimitInfo(isVideo, index, uri.toString(), uri.path ?: "", 0L)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) request?.finish()
    }
}
