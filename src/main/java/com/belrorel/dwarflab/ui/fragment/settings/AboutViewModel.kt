/*
 * View model for the about screen, and its data load does nothing.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import com.belrorel.lib_base.base.BaseViewModel

class AboutViewModel : BaseViewModel() {

    override fun loadData() {

    }

}
