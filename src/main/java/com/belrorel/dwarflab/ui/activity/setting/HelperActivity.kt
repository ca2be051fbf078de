/*
 * Shows a hint line and a Markdown body taken from the launching intent's extras, and renders the
 * body into the label with Markwon. The toolbar's right action is hidden, and its back button
 * closes the screen.
 */
package com.belrorel.dwarflab.ui.activity.setting

import android.os.Bundle
import android.view.View
import com.belrorel.dwarflab.databinding.FragmentHelperBinding
import com.belrorel.dwarflab.ui.activity.web.WebViewModel
import com.belrorel.lib_base.base.BaseVMBActivity
import io.noties.markwon.Markwon
import unnamed.BundleKeys
import unnamed.LayoutResourceIds

class HelperActivity : BaseVMBActivity<WebViewModel, FragmentHelperBinding>(LayoutResourceIds.fragment_helper) {

    private val tag: String = "HelperFragment"

    override fun initViews(savedInstanceState: Bundle?) {
        val hint = this.intent
            ?.getStringExtra(BundleKeys.hintKey)
        val content = this.intent?.getStringExtra(BundleKeys.contentKey)
        // If the intent or the extra is missing, the value falls back to true, so the hint's
        // drawables stay unless a caller passes false.
        val showIcon = this.intent?.getBooleanExtra(BundleKeys.showIconKey, true)?:true
        this.binding.hintText.text = hint
        if(!showIcon){
           this.binding.hintText.setCompoundDrawables(null, null, null, null)
        }
        val markwon = Markwon.create(this)
        if(content!=null) {
            markwon.setMarkdown(this.binding.label, content)
        }
        this.binding.toolbar.tvRightAction.visibility = View.GONE
        this.binding.toolbar.back.setOnClickListener {
            this.finish()
        }
    }

}
