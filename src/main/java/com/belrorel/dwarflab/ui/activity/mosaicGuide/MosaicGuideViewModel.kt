/*
 * View model holding only a tag; loadData loads nothing.
 */
package com.belrorel.dwarflab.ui.activity.mosaicGuide

import com.belrorel.lib_base.base.BaseViewModel

class MosaicGuideViewModel : BaseViewModel() {

    val tag = "MosaicGuideViewModel"

    override fun loadData() {

    }

}
