/*
 * Screen for photo parameters, bound to the shared public view model; its initData sets up nothing
 * yet.
 */
package com.belrorel.dwarflab.ui.activity.photonverse

import com.belrorel.dwarflab.databinding.FragmentPhotonVersePhotoParamBinding
import com.belrorel.lib_base.base.BaseVMBFragment
import unnamed.LayoutResourceIds

class PhotonVersePhotoParamFragment : BaseVMBFragment<PhotonVersePublicViewModel, FragmentPhotonVersePhotoParamBinding>(LayoutResourceIds.fragment_photon_verse_photo_param) {
    override fun initData() {

    }

}
