/*
 * Empty view model: loadData does nothing; BatteryFragment observes battery values itself.
 */
package com.belrorel.dwarflab.ui.fragment.settings

import com.belrorel.lib_base.base.BaseViewModel

class BatteryViewModel : BaseViewModel() {
    override fun loadData() {}
}
