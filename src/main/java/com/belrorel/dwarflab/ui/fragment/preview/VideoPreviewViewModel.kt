/*
 * Gives the video preview screen a view model whose loadData does nothing.
 */
package com.belrorel.dwarflab.ui.fragment.preview

import com.belrorel.lib_base.base.BaseViewModel

class VideoPreviewViewModel : BaseViewModel() {

    override fun loadData()
    {
    }

}
