/*
 * View model for the mosaic guide screen; loadData does no work.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import com.belrorel.lib_base.base.BaseViewModel

class MosaicGuideViewModel : BaseViewModel() {
    private val TAG = "MosaicGuideViewModel"

    override fun loadData() {
    }

}
