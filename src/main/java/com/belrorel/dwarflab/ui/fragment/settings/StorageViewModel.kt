/*
 * Holds storage settings state; its data load currently does nothing.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import com.belrorel.lib_base.base.BaseViewModel

class StorageViewModel : BaseViewModel() {
    override fun loadData() {
    }
}
