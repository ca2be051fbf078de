/*
 * Shows calibration frame types in a padded list. The toolbar's back arrow acts like a system back
 * press. Tapping an item's title navigates to the list screen for that frame type, and the tele
 * camera id is always passed as the camera argument.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import android.graphics.Rect
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.MaterialToolbar
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.capture.CaliFrameType
import com.belrorel.dwarflab.databinding.FragmentImageCorrectionBinding
import com.belrorel.dwarflab.ui.adapter.ImageCorrectionAdapter
import com.belrorel.lib_base.base.BaseVMBFragment
import unnamed.DimensionResourceIds
import unnamed.LayoutResourceIds
import unnamed.ResourceIds

class ImageCorrectionFragment :
    BaseVMBFragment<ImageCorrectionViewModel, FragmentImageCorrectionBinding>(
        LayoutResourceIds.fragment_image_correction,
    ) {
    val adapter = ImageCorrectionAdapter()


    override fun initData() {
        // Going through the activity's back dispatcher lets any registered back callbacks run,
        // just as on a hardware back press.
        binding.root.findViewById<MaterialToolbar>(ResourceIds.topAppBar)
            .setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        binding.recyclerView.adapter = adapter

        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {

            // The pixel size is read once, when the decoration is created, and reused for every
            // item.
            val offset = resources.getDimensionPixelSize(DimensionResourceIds.dl_gap_level_16)

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // The base call clears outRect to zero. Only left, top and right are then set, so
                // the bottom stays zero, neighbouring items are one offset apart, and the last
                // item has no bottom gap.
                super.getItemOffsets(outRect, view, parent, state)
                outRect.left = offset
                outRect.top = offset
                outRect.right = offset
            }

        })

        // Only taps on the child view tvTitle trigger navigation. Taps elsewhere on a row are not
        // handled here.
        adapter.addOnItemChildClickListener(ResourceIds.tvTitle) { adapter, view, position ->
            onCaliFrameClick(adapter, view, position)
        }
    }

    private fun onCaliFrameClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        // This assumes every adapter item is a CaliFrameType. Its value is passed as the
        // navigation argument.
        val caliFrameType = adapter.items[position] as CaliFrameType
        findNavController().navigate(
            ImageCorrectionFragmentDirections.actionImageCorrectionToList(
                caliFrameType = caliFrameType.value,
                cameraType = CameraType.Tele.camId
            )
        )
    }
}
