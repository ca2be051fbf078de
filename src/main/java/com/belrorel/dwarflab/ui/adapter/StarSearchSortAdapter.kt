/*
 * Pages over a fragment list built by the caller and returns the same instance for each position;
 * the state adapter may drop pages that are out of view and ask for them again.
 */
package com.belrorel.dwarflab.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class StarSearchSortAdapter(
    private var fragmentManager: FragmentManager,
    private var fragments: List<Fragment>,
) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }


}
