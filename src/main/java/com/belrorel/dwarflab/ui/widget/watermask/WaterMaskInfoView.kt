/*
 * Shows a three-tab watermark info panel and forwards its taps to an OnWaterMaskSignEditCallback.
 * Tab 0 shows the routine info view, tab 1 the smart-edit area with gradient-painted value text,
 * and tab 2 the sign text. Selecting a tab restyles its title and changes which of these three
 * panels is visible. Tapping the smart-edit area dims the panel into a generating state, which
 * updateGenerateState(true) undoes. The host fills the panel through bindWatermarkInfo, setContent
 * and setSign.
 */
package com.belrorel.dwarflab.ui.widget.watermask

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.belrorel.dwarflab.data.bean.watermark.WatermarkInfo
import com.belrorel.dwarflab.databinding.ViewWaterMaskInfoBinding
import com.google.android.material.tabs.TabLayout
import unnamed.DrawableIds2
import unnamed.LayoutResourceIds
import unnamed.ResourceIds
import unnamed.ResourceIds2
import unnamed.StringResourceIds
import unnamed.rotateForever
import unnamed.ResourceHelper

class WaterMaskInfoView : ConstraintLayout {

    private val tag = "WaterMaskInfoView"
    /**
     * Set in initViews from the init block, so the !! uses below run against an inflated layout.
     */
    private var binding: ViewWaterMaskInfoBinding?=null
    /**
     * One tab is created per entry, in this order, so tab positions 0, 1 and 2 match the panels
     * switched in onTabSelected.
     */
    private val tabTitleIds = listOf(
        StringResourceIds.album_154,
        StringResourceIds.album_155,
        StringResourceIds.album_156
    )

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        initViews()
    }

    private fun initViews() {
        binding = ViewWaterMaskInfoBinding.inflate(LayoutInflater.from(context), this, true)

        tabTitleIds.forEach {
            val tab = binding!!.tabLayout.newTab()
            // Inflated with no parent because the tab takes it through tab.customView.
            val customView = LayoutInflater.from(context).inflate(LayoutResourceIds.item_watermask_base_info_tab, null)
            customView.findViewById<TextView>( ResourceIds.tab_text).text = ResourceHelper.getString(context, it)
            tab.customView = customView
            binding!!.tabLayout.addTab(tab)
        }
        // Attached after the tabs are added, so TabLayout's automatic selection of the first added
        // tab triggers none of these callbacks and that tab's title is not restyled here.
        binding!!.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            // Selecting the already-selected tab lands here and changes nothing.
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // The host is told before the panels switch.
                editCallback?.onTabSelected(tab.position)
                val customView = tab?.customView
                val tvTitle = customView?.findViewById<TextView>(ResourceIds.tab_text)
                tvTitle?.setTextColor(resources.getColor(ResourceIds2.dl_color_primary))
                tvTitle?.setTypeface(null,Typeface.BOLD)

                // For positions 0 to 2 exactly one of the three panels is visible; e.g. position 1
                // shows llytTop and hides the other two.
                binding!!.routineInfoView.visibility = if(tab.position ==0) View.VISIBLE else View.GONE
                binding!!.llytTop.visibility = if(tab.position ==1) View.VISIBLE else View.GONE
                binding!!.tvTitle.visibility = if(tab.position ==2) View.VISIBLE else View.GONE
                // The gradient is sized to the current text width, so it is applied again each
                // time the smart-edit panel is shown.
                if(binding!!.llytTop.visibility == View.VISIBLE){
                    applyGradientText()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val customView = tab?.customView
                val tvTitle = customView?.findViewById<TextView>(ResourceIds.tab_text)
                tvTitle?.setTextColor(resources.getColor(ResourceIds2.dl_color_on_surface_variant))
                tvTitle?.setTypeface(null,Typeface.NORMAL)
            }
        })


        // Does not fire while updateGenerateState(false) has disabled tvTip.
        binding!!.tvTip.setOnClickListener {
            editCallback?.onContentClicked()
        }

        // Dims the panel into its generating state before notifying the host.
        binding!!.llytBottom.setOnClickListener {

            updateGenerateState(false)
            editCallback?.onSmartEditClicked()

        }
        // An empty sign is passed here.
        binding!!.tvTitle.setOnClickListener {
            editCallback?.onSignChosen("")
        }
    }

    /**
     * True when the tab 1 or tab 2 panel is showing; false before inflation.
     */
    fun isEditorVisible(): Boolean {
        val b = binding ?: return false
        return b.llytTop.visibility == VISIBLE || b.tvTitle.visibility == VISIBLE
    }

    /**
     * Paints tvValue with a horizontal two-color gradient spanning exactly its measured text
     * width, and CLAMP keeps the end color beyond that width. E.g. text measuring 200 px gets the
     * gradient from x 0 to 200; text changed later keeps that same span.
     */
    fun applyGradientText(){
        val b=binding?:return
        val width = b.tvValue.paint.measureText(b.tvValue.text.toString())
        val colors = intArrayOf(
            Color.parseColor("#4592FF"),
            Color.parseColor("#960CFF")
        )
        val linearGradient = LinearGradient(
            0f, 0f, width, 0f,
            colors, null, Shader.TileMode.CLAMP
        )
        b.tvValue.paint.shader = linearGradient
        b.tvValue.invalidate()
    }


    /**
     * enable=false sets tvValue and the icon to 0.4 alpha, disables tvTip and starts rotateForever
     * on a loader drawable. enable=true restores full alpha and the normal icon, clears the icon's
     * animation, and with isGenerateSuccess also replaces tvValue's text.
     */
    fun updateGenerateState(enable: Boolean,isGenerateSuccess: Boolean=false) {
        val b=binding?:return
        binding!!.tvTip.isEnabled = enable
        if (enable) {
            binding!!.tvValue.alpha = 1.0f
            binding!!.ivIcon.alpha = 1.0f
            binding!!.ivIcon.setImageResource(DrawableIds2.icon_function_postprocessing_watermark_text)
            binding!!.ivIcon.clearAnimation()
            if (isGenerateSuccess) {
                binding!!.tvValue.text = ResourceHelper.getString(context, StringResourceIds.album_170)
            }
        } else {
            binding!!.tvValue.alpha = 0.4f
            binding!!.ivIcon.alpha = 0.4f
            binding!!.ivIcon.setImageResource(DrawableIds2.icon_loader_water_mask)
            binding!!.ivIcon.rotateForever(2_000)
        }
    }

    /**
     * An empty sign falls back to a default string; baseInfoId goes to the routine view, which
     * also publishes it to the shared view model.
     */
    fun bindWatermarkInfo(info: WatermarkInfo) {
        val b=binding?:return
        binding?.tvTitle?.setText(if(info.sign.isNotEmpty()) info.sign else ResourceHelper.getString(context, StringResourceIds.album_165))
        binding?.routineInfoView?.selectGroup(info.baseInfoId)
    }

    fun setContent(content: String) {
        binding?.tvTip?.text=content
    }

    /**
     * Read at tap time, so it can be set any time after construction; while null, taps still
     * change the panel's own state but notify no one.
     */
    var editCallback: OnWaterMaskSignEditCallback? = null

    fun setOnWaterMaskEditCallback(callback: OnWaterMaskSignEditCallback?) {
        this.editCallback = callback
    }

    /**
     * Selecting the tab that is already selected reaches onTabReselected, which does nothing.
     */
    fun setSelectTab(index: Int) {
        val b=binding?:return
        b.tabLayout.selectTab(binding!!.tabLayout.getTabAt(index))

    }

    /**
     * Writes the tab 2 text directly, without the empty-sign fallback used by bindWatermarkInfo.
     */
    fun setSign(sign:String) {
        binding?.tvTitle?.setText(sign)
    }
}
