/*
 * Shows a full-screen guide with a back icon, and offers a static entry point for opening it.
 * initViews sets the window's system bar appearance flags to false and wires the back icon.
 * start() builds the intent and adds the new-task flag when the caller's context is not an
 * Activity.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.belrorel.dwarflab.databinding.ActivityMosaicGuideBinding
import com.belrorel.dwarflab.ui.activity.LocateBaseActivity
import unnamed.LayoutResourceIds
import unnamed.WindowInsetsHelper

class MosaicGuideActivity :
    LocateBaseActivity<MosaicGuideViewModel, ActivityMosaicGuideBinding>(LayoutResourceIds.activity_mosaic_guide) {

    override fun initViews(savedInstanceState: Bundle?) {
        WindowInsetsHelper.getInsetsController(window).isAppearanceLightStatusBars =
            false
        WindowInsetsHelper.getInsetsController(window).isAppearanceLightNavigationBars =
            false
        // Going through the dispatcher runs any registered back callbacks before the default back
        // behaviour.
        binding.ivLeft.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    companion object {
        fun start(context: Context) {
            val intent =
                Intent(context, MosaicGuideActivity::class.java)
            // The platform rejects startActivity from a non-Activity context unless
            // FLAG_ACTIVITY_NEW_TASK is set.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

}
