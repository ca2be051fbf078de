/*
 * View model for local publishing; it loads no data.
 */
package com.belrorel.dwarflab.ui.activity.photonverse

import com.belrorel.lib_base.base.BaseViewModel

class PhotonVersePublicLocalViewModel : BaseViewModel() {
    override fun loadData() {

    }
}
