/*
 * Serves as the ViewModel for both preview fragments; its loadData is empty, so it holds no state.
 */
package com.belrorel.dwarflab.ui.fragment.preview

import com.belrorel.lib_base.base.BaseViewModel

class PhotoPreviewViewModel : BaseViewModel() {
    override fun loadData() {
    }
}
