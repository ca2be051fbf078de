/*
 * View model with no state whose data load does nothing.
 */
package com.belrorel.dwarflab.ui.fragment.user.vm

import com.belrorel.lib_base.base.BaseViewModel

class DeleteAccountVM : BaseViewModel() {

    override fun loadData() {

    }
}
