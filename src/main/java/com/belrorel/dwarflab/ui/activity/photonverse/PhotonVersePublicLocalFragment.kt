/*
 * Local publishing screen that shows the pager adapter's pages in a ViewPager. It keeps every page
 * alive off screen, so switching pages does not rebuild them.
 */
package com.belrorel.dwarflab.ui.activity.photonverse

import com.belrorel.dwarflab.databinding.FragmentPhotonVersePublicLocalBinding
import com.belrorel.lib_base.base.BaseVMBFragment
import unnamed.LayoutResourceIds

class PhotonVersePublicLocalFragment : BaseVMBFragment<PhotonVersePublicLocalViewModel, FragmentPhotonVersePublicLocalBinding>(LayoutResourceIds.fragment_photon_verse_public_local) {
    override fun initData() {
        val pagerAdapter = PhotonVersePagerAdapter(this)
        // Setting the offscreen limit to the page count keeps all pages in memory, so each page
        // keeps its state while the user swipes.
        binding.viewPager.offscreenPageLimit = pagerAdapter.fragmentClasses.size
        binding.viewPager.adapter = pagerAdapter
    }
}
