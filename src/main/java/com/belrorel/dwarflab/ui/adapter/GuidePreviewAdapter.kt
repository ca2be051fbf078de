/*
 * Pages guide entries in a ViewPager, building one preview fragment for each entry in guideList.
 */
package com.belrorel.dwarflab.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter

import com.belrorel.dwarflab.entity.GuideBean
import com.belrorel.dwarflab.ui.fragment.GuidePreviewFragment

class GuidePreviewAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    /**
     * Set from outside; getCount treats null as zero pages.
     */
    var guideList:MutableList<GuideBean>? = null

    override fun getCount(): Int {
        return guideList?.size?:0
    }

    override fun getItem(position: Int): Fragment {
        val guideBean = guideList?.get(position)
        return GuidePreviewFragment(guideBean)
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so a
        // replaced list does not leave old fragments on screen.
        return PagerAdapter.POSITION_NONE
    }

}
