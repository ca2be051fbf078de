/*
 * The view model for CaliFrameActivity; it loads nothing and holds no state.
 */
package com.belrorel.dwarflab.ui.activity.califrame

import com.belrorel.lib_base.base.BaseViewModel

class CaliFrameVM: BaseViewModel() {

    override fun loadData() {
        
    }

    companion object

}
