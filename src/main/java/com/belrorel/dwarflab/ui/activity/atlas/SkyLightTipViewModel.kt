/*
 * View model for the sky light tip screen; loadData does no work.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import com.belrorel.lib_base.base.BaseViewModel

class SkyLightTipViewModel : BaseViewModel() {
    override fun loadData() {
    }
}
