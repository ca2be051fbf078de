/*
 * View model for the list screen; loadData does nothing here.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import com.belrorel.lib_base.base.BaseViewModel

class ImageCorrectionListViewModel : BaseViewModel() {


    override fun loadData() {
    }
}
