/*
 * Shows one media item as a zoomable image with a maximum scale of 10. A caller can use
 * Resettable.reset() to return the zoom to its start. A tap flips the app-wide toolBarType between
 * 4 and 0. The item comes from the arguments set by newInstance and is read in onCreate, before
 * initData runs.
 */
package com.belrorel.dwarflab.ui.fragment.preview

import android.os.Build
import android.os.Bundle
import android.view.View
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.databinding.FragmentPhotoBinding
import com.belrorel.dwarflab.ui.widget.photoview.Resettable
import com.belrorel.lib_base.base.BaseVMBFragment
import java.util.Objects
import unnamed.LayoutResourceIds
import unnamed.loadPreview

class PhotoPreviewFragment : BaseVMBFragment<PhotoPreviewViewModel, FragmentPhotoBinding>(LayoutResourceIds.fragment_photo), Resettable {

    private var mediaItem: MediaItemInfo? = null

    /**
     * Called through the Resettable interface by whoever holds this fragment; it only resets the
     * photo view's zoom.
     */
    override fun reset() {
        binding.pvFragmentPhoto.resetZoom()
    }

    override fun initData() {
        // With a null item, zoom, image and click listener are all left unset.
        mediaItem?.let { item ->
            binding.pvFragmentPhoto.setupZoom()
            binding.pvFragmentPhoto.setMaxScale(10f)
            binding.pvFragmentPhoto.loadPreview(item.getUrl())
            binding.pvFragmentPhoto.setOnClickListener { toggleControls(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 33 and above use the typed overload, older versions the deprecated call; both read
        // the key that newInstance writes.
        mediaItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable<MediaItemInfo>("mediaItemInfo", MediaItemInfo::class.java)?.takeIf { Objects.nonNull(it) }
        } else {
            @Suppress("DEPRECATION") arguments?.getParcelable<MediaItemInfo>("mediaItemInfo")
        }
    }

    private fun toggleControls(v: View) {
        val toolBarType = App.appViewModel.toolBarType().value
        // For example, null or 0 becomes 4, and 4 becomes 0, so two taps restore 0.
        if (toolBarType == null || 4 != toolBarType) {
            App.appViewModel.toolBarType().value = 4
        } else {
            App.appViewModel.toolBarType().value = 0
        }
    }


    companion object {
        fun newInstance(mediaItemInfo: MediaItemInfo): PhotoPreviewFragment {
            val fragment = PhotoPreviewFragment()
            val bundle = Bundle().apply {
                // The key must match the one read in onCreate.
                putParcelable("mediaItemInfo", mediaItemInfo)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
