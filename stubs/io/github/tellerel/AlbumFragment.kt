/*
 * Stand-in for the album picker library's album fragment (io.github.tellerel), not the library: it
 * serves the session that Album.createFragment started (AlbumSession) by opening Android's own
 * photo picker with the session's media filter and limit, hands the picked items to the session's
 * result callback and tells the exit listener why it closed.
 */
package io.github.tellerel

import android.net.Uri
import android.os.Bundle
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import unnamed.AlbumLimitInfo
import unnamed.MediaFilterType2

class AlbumFragment : Fragment() {

    /** Why the album closed: the user confirmed a selection, or left without one. */
    enum class ExitReason { CONFIRM, CANCEL }

    private var exitListener: ((AlbumFragment, ExitReason) -> Unit)? = null

    fun setOnExitListener(listener: (AlbumFragment, ExitReason) -> Unit) {
        exitListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val request = AlbumSession.request ?: return
        val type = when (request.filter?.type) {
            MediaFilterType2.IMAGE -> ActivityResultContracts.PickVisualMedia.ImageOnly
            MediaFilterType2.VIDEO -> ActivityResultContracts.PickVisualMedia.VideoOnly
            else -> ActivityResultContracts.PickVisualMedia.ImageAndVideo
        }
        val input = PickVisualMediaRequest.Builder().setMediaType(type).build()
        // Registered on every create so that a result after recreation still lands here; launched
        // only the first time.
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
        val selection = AlbumSession.selection
        if (uris.isEmpty() || selection == null) {
            exitListener?.invoke(this, ExitReason.CANCEL)
            return
        }
        uris.take(AlbumSession.request?.selectionLimit ?: uris.size).forEachIndexed { index, uri ->
            val isVideo = requireContext().contentResolver.getType(uri)?.startsWith("video/") == true
            selection.items.add(AlbumLimitInfo(isVideo, index, uri.toString(), uri.path ?: "", 0L))
        }
        AlbumSession.deliverResult()
        exitListener?.invoke(this, ExitReason.CONFIRM)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!requireActivity().isChangingConfigurations) AlbumSession.reset()
    }

    companion object {
        /** [original] asks for the picked files as they are rather than compressed. */
        @JvmStatic
        fun newInstance(original: Boolean): AlbumFragment =
            AlbumFragment().apply { arguments = Bundle().apply { putBoolean("original", original) } }
    }
}
