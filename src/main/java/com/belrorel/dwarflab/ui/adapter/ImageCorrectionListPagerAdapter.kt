/*
 * Provides one page per camera type, in list order, with each page a fragment built from the
 * calibration frame type value and that camera's id.
 */
package com.belrorel.dwarflab.ui.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.capture.CaliFrameType
import com.belrorel.dwarflab.ui.fragment.settings.ImageCorrectionListItemFragment

class ImageCorrectionListPagerAdapter(
    fragment: Fragment,
    private val caliFrameType: CaliFrameType,
    private val cameraTypeList: List<CameraType>
) : FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment {
        // position indexes cameraTypeList directly, so the list must keep its size while the
        // adapter is in use.
        val camType = cameraTypeList[position]
        return ImageCorrectionListItemFragment.newInstance(caliFrameType.value, camType.camId)
    }

    override fun getItemCount(): Int = cameraTypeList.size
}
