/*
 * Backs a two-page ViewPager2 with the device album page at position 0 and the phone album page at
 * position 1, each created by reflection from fragmentClasses.
 */
package com.belrorel.dwarflab.ui.activity.photonverse

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ViewPager2 的 FragmentStateAdapter，用于管理多个 Fragment。
 */
class PhotonVersePagerAdapter(fragment: Fragment) :
    FragmentStateAdapter(fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle) {

    // 保存 Fragment 类型，便于创建不同 Fragment
    val fragmentClasses: List<Class<out Fragment>> = listOf(
        PhotonVerseDeviceAlbumFragment::class.java,
        PhotonVersePhoneAlbumFragment::class.java
    )

    override fun createFragment(position: Int): Fragment {
        // Each listed class needs a public no-argument constructor, and position must lie within
        // the list.
        return fragmentClasses[position].getConstructor().newInstance()
    }

    override fun getItemCount(): Int = fragmentClasses.size
}
