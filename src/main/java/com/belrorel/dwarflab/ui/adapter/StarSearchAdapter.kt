/*
 * Supplies one fragment per AtlasSortType tab to a pager through the activity's support
 * FragmentManager. Position 2 always gets a StarSearchSortFragment built from the position alone
 * and ignores types[2]; every other position gets a StarSearchFragment for its type.
 */
package com.belrorel.dwarflab.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import com.belrorel.dwarflab.ui.fragment.starsearch.StarSearchFragment
import com.belrorel.dwarflab.ui.fragment.starsearch.StarSearchSortFragment
import com.belrorel.starmap.AtlasSortType

class StarSearchAdapter(activity: FragmentActivity, private var types: List<AtlasSortType>) :
    FragmentPagerAdapter(activity.supportFragmentManager) {
    override fun getCount(): Int {
        return types.size
    }

    override fun getItem(position: Int): Fragment {
        if (position == 2) {
            return StarSearchSortFragment.newInstance(position)
        }
        return StarSearchFragment.newInstance(position, types[position])
    }
}
