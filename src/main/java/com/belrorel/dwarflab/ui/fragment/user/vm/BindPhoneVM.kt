/*
 * Account view model whose data load only runs the inherited AccountBaseVM load.
 */
package com.belrorel.dwarflab.ui.fragment.user.vm

class  BindPhoneVM : AccountBaseVM() {

    override fun loadData() {
        super.loadData()
    }
}
