/*
 * A view model that holds a private tab-mode string resource, starting at the appearance text, and
 * loads nothing.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import androidx.lifecycle.MutableLiveData

import com.belrorel.dwarflab.R
import com.belrorel.lib_base.base.BaseViewModel

class StaInfoViewModel : BaseViewModel() {
    private val tabMode = MutableLiveData(R.string.text_appearance)
    override fun loadData() = Unit
}
