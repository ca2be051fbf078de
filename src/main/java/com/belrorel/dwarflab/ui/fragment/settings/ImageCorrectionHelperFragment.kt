/*
 * Binds the image correction helper layout and sets nothing else up. Its paired view model also
 * loads no data.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import com.belrorel.dwarflab.databinding.FragmentImageCorrectionHelperBinding
import com.belrorel.lib_base.base.BaseVMBFragment
import unnamed.LayoutResourceIds

class ImageCorrectionHelperFragment :
    BaseVMBFragment<ImageCorrectionHelperViewModel, FragmentImageCorrectionHelperBinding>(
        LayoutResourceIds.fragment_image_correction_helper
    ) {
    override fun initData() {
    }
}
