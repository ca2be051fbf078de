/*
 * Empty view model for the calibration activity, whose loadData does nothing.
 */
package com.belrorel.dwarflab.ui.activity.setting

import com.belrorel.lib_base.base.BaseViewModel

class LevelCalibrationActivityViewModel : BaseViewModel() {

    override fun loadData() {
    }
}
