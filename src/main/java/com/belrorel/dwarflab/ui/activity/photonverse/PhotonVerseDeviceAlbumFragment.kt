/*
 * Shows the device album as thumbnails. initData attaches a DevicePhotoAdapter to the
 * RecyclerView, and each list emitted by the view model's albumList is passed to the adapter's
 * diffRefresh.
 */
package com.belrorel.dwarflab.ui.activity.photonverse

import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.databinding.FragmentPhotonVerseDeviceAlbumBinding
import com.belrorel.lib_base.base.BaseVMBFragment
import unnamed.LayoutResourceIds

class PhotonVerseDeviceAlbumFragment : BaseVMBFragment<PhotonVerseDeviceAlbumViewModel, FragmentPhotonVerseDeviceAlbumBinding>(LayoutResourceIds.fragment_photon_verse_device_album) {

    private val adapter = DevicePhotoAdapter()

    companion object {

        @JvmStatic
        fun PhotonVerseDeviceAlbumFragment.submitAlbumList(list: List<MediaItemInfo>) {
            adapter.diffRefresh(list)
        }
    }

    override fun onViewModelReady() {
        super.onViewModelReady()
        var liveData = viewModel.albumList//設定listener
        // Observing with the view lifecycle stops updates once the fragment's view is destroyed.
        liveData.observe(viewLifecycleOwner) {
            submitAlbumList(it)
        }
    }

    override fun initData() {
        binding.recyclerView.adapter = adapter
    }
}
