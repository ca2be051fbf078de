/*
 * Supplies a BaseViewModel whose loadData override does nothing.
 */
package com.belrorel.dwarflab.ui.activity.photonverse

import com.belrorel.lib_base.base.BaseViewModel

class PhotonVersePublicViewModel : BaseViewModel() {
    override fun loadData() {
    }
}
