/*
 * Adds no state to BaseViewModel; loadData does nothing.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import com.belrorel.lib_base.base.BaseViewModel

class PanoramaShareConfigViewModel: BaseViewModel() {
    override fun loadData() {

    }
}
