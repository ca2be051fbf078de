/*
 * Backs the album screen; its loadData override does no work.
 */
package com.belrorel.dwarflab.ui.activity.album

import com.belrorel.lib_base.base.BaseViewModel

class AlbumViewModel : BaseViewModel(){
    override fun loadData() {

    }

    companion object
}
