/*
 * Holds no state, and loadData does nothing.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import com.belrorel.lib_base.base.BaseViewModel

class ImageCorrectionHelperViewModel : BaseViewModel() {
    override fun loadData() {
    }
}
