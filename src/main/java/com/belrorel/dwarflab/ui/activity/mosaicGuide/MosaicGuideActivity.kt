/*
 * Opens a guide screen whose layout is passed to LocateBaseActivity; start() builds the launch
 * intent, and initViews sets light system-bar icons and wires the back icon.
 */
package com.belrorel.dwarflab.ui.activity.mosaicGuide

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.databinding.ActivityMosaicGuideBinding
import com.belrorel.dwarflab.ui.activity.LocateBaseActivity
import unnamed.WindowInsetsHelper

class MosaicGuideActivity : LocateBaseActivity<MosaicGuideViewModel, ActivityMosaicGuideBinding>(
    R.layout.activity_mosaic_guide
) {

    companion object {
        fun start(context: Context) {
            val starter = Intent(context, MosaicGuideActivity::class.java)
            // Non-Activity contexts have no task to join, so Android requires NEW_TASK here or
            // startActivity throws.
            if (context !is Activity) starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(starter)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        WindowInsetsHelper.getInsetsController(window).isAppearanceLightStatusBars = false
        WindowInsetsHelper.getInsetsController(window).isAppearanceLightNavigationBars = false
        // Routing through the dispatcher runs any registered back callbacks, just as the system
        // back gesture would.
        binding.ivLeft.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }
}
