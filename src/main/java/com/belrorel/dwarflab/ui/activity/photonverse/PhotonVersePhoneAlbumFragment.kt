/*
 * Hosts a media picker from the album library and opens the public post screen with whatever the
 * user picks. initData builds the picker with an all-media filter and a limit of 9, then places it
 * in this fragment's container. The picker calls navigateToPublic with the chosen group, which
 * turns each item's URI into a path and moves to PhotonVersePublicFragment. An exit listener
 * finishes the host activity for every exit reason except CONFIRM.
 */
package com.belrorel.dwarflab.ui.activity.photonverse

import androidx.navigation.fragment.findNavController
import com.belrorel.dwarflab.databinding.FragmentPhotonVersePhoneAlbumBinding
import com.belrorel.lib_base.base.BaseVMBFragment
import io.github.tellerel.Album
import io.github.tellerel.AlbumFragment
import unnamed.AnimResourceIds
import unnamed.LayoutResourceIds
import unnamed.MediaFilter
import unnamed.MediaFilterType2
import unnamed.PageNavigation
import unnamed.ResourceIds
import unnamed.TimingGroup

class PhotonVersePhoneAlbumFragment :
    BaseVMBFragment<PhotonVersePublicLocalViewModel, FragmentPhotonVersePhoneAlbumBinding>(LayoutResourceIds.fragment_photon_verse_phone_album) {
    /**
     * A null items list gives the argument builder a null list rather than an empty one.
     */
    private fun navigateToPublic(result: TimingGroup) {
        val bundle = PhotonVersePublicFragment.Factory.buildArguments(
            result.items?.map { p ->
                PhotonVersePublicInfo(
                    path = p.uri.toString()
                )
            }
        )
        // The four slide animations are passed in the order navigateTo expects for enter, exit and
        // the two pop transitions.
        PageNavigation.navigateTo(
            findNavController(),
            PhotonVersePublicFragment::class,
            bundle,
            AnimResourceIds.right_slide_enter,
            AnimResourceIds.right_slide_exit,
            AnimResourceIds.left_slide_enter,
            AnimResourceIds.left_slide_exit
        )
    }

    /**
     * The picker must be built and committed here so it fills ResourceIds.main before the user can
     * interact with it.
     */
    override fun initData() {
        val fragment = Album.with(requireContext())
            .setFilter(MediaFilter(MediaFilterType2.ALL))
            .setLimit(9)
            .setListener(::onSelectionChanged)
            .createFragment(::navigateToPublic)

        // The lambda passes this fragment to the companion handler, which then has no hidden
        // reference to the outer instance.
        fragment.setOnExitListener { albumFragment, reason -> onAlbumExit(this, albumFragment, reason) }
        childFragmentManager
            .beginTransaction()
            .replace(ResourceIds.main, fragment)
            .commit()
    }

    companion object {
        /**
         * The picker requires a selection listener; this one takes no action when the selection
         * changes.
         */
        private fun onSelectionChanged(newSelection: Boolean) {

        }

        private fun onAlbumExit(
            fragment: PhotonVersePhoneAlbumFragment,
            albumFragment: AlbumFragment,
            reason: AlbumFragment.ExitReason
        ) {
            // CONFIRM leaves the activity running, because the picker's confirm path reaches
            // navigateToPublic instead.
            when(reason) {
                AlbumFragment.ExitReason.CONFIRM -> {

                }
                else -> {
                    // Any other exit reason, such as the user backing out, ends the whole
                    // activity; a detached fragment with no activity does nothing.
                    fragment.activity?.finishAfterTransition()
                }
            }
        }
    }
}
