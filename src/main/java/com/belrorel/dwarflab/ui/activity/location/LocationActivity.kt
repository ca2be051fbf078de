/*
 * Builds an activity on the activity_location layout, bound to ActivityLocationBinding and
 * LocationActViewModel. Its view setup is empty, and its view-model-ready hook only calls the base
 * class.
 */
package com.belrorel.dwarflab.ui.activity.location

import android.os.Bundle
import com.belrorel.dwarflab.databinding.ActivityLocationBinding
import com.belrorel.lib_base.base.BaseVMBActivity
import unnamed.LayoutResourceIds

class LocationActivity : BaseVMBActivity<LocationActViewModel, ActivityLocationBinding>(
    LayoutResourceIds.activity_location
) {

    override fun initViews(savedInstanceState: Bundle?) {

    }

    override fun onViewModelReady() {
        super.onViewModelReady()

    }

    companion object
}
