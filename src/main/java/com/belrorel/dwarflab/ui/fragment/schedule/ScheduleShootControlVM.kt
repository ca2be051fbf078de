/*
 * ViewModel for the shoot control fragment; loadData does nothing.
 */
package com.belrorel.dwarflab.ui.fragment.schedule

import com.belrorel.lib_base.base.BaseViewModel

class ScheduleShootControlVM : BaseViewModel() {
    override fun loadData() {
    }
}
