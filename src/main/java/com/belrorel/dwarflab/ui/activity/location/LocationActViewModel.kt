/*
 * Overrides loadData with an empty body, so this view model loads nothing.
 */
package com.belrorel.dwarflab.ui.activity.location

import com.belrorel.lib_base.base.BaseViewModel

class LocationActViewModel : BaseViewModel() {
    override fun loadData() {
    }

    companion object
}
