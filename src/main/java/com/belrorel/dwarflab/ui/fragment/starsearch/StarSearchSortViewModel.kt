/*
 * Empty view model for the sort fragment; loadData does nothing.
 */
package com.belrorel.dwarflab.ui.fragment.starsearch

import com.belrorel.lib_base.base.BaseViewModel

class StarSearchSortViewModel : BaseViewModel() {
    override fun loadData() {
    }
}
