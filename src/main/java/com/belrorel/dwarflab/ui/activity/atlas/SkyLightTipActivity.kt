/*
 * Screen that shows a tip string rendered as Markdown, with a back icon that closes it.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import android.os.Bundle
import com.belrorel.dwarflab.databinding.ActivitySkyLightTopBinding
import com.belrorel.lib_base.base.BaseVMBActivity
import io.noties.markwon.Markwon
import unnamed.AlbumStringIds
import unnamed.LayoutResourceIds

class SkyLightTipActivity :
    BaseVMBActivity<SkyLightTipViewModel, ActivitySkyLightTopBinding>(LayoutResourceIds.activity_sky_light_top) {
    override fun initViews(savedInstanceState: Bundle?) {
        binding.ivLeft.setOnClickListener {
            // finish() closes the screen directly, without going through the back-press
            // dispatcher.
            finish()
        }
        // Markwon parses the string resource as Markdown and sets the styled result on tvContent.
        Markwon.create(this)
            .setMarkdown(binding.tvContent, getString(AlbumStringIds.camera_astro_396))
    }
}
