/*
 * Plugs into BaseViewModel with an empty loadData, so it loads and holds nothing.
 */
package com.belrorel.dwarflab.ui.fragment.preview

import com.belrorel.lib_base.base.BaseViewModel

class DeviceAssetsDownloadViewModel : BaseViewModel() {
    override fun loadData() {
    }

}
