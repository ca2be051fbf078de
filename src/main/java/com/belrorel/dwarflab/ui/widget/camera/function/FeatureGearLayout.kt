/*
 * A custom ConstraintLayout that shows a feature's icon, its name and a ruler of discrete gear
 * values. bindParam stores a FeatureParam, and refreshUi fills the icon, title and ruler ticks
 * from it and selects the param's current gear index. When the user settles on a tick, the ruler
 * callback sets the param's autoMode to 1, records the chosen gear and hands that same param to
 * the listener. The listener is the only outward path; this layout talks to no view model.
 */
package com.belrorel.dwarflab.ui.widget.camera.function

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.belrorel.dwarflab.data.bean.camera.FeatureParam
import com.belrorel.dwarflab.data.bean.camera.IndexValue
import com.belrorel.dwarflab.databinding.LayoutFeatureGearSettingsBinding
import com.belrorel.dwarflab.ui.widget.picker.RulerView
import java.util.Objects

class FeatureGearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val tag = "FeatureGearLayout"

    interface OnFeatureGearLayoutListener {
        fun onParamChanged(param: FeatureParam)
    }

    private var binding: LayoutFeatureGearSettingsBinding? = null

    var param: FeatureParam? = null
    var listener: OnFeatureGearLayoutListener? = null

    init {
        initBinding()
    }

    private fun initBinding() {
        binding = LayoutFeatureGearSettingsBinding.inflate(LayoutInflater.from(context), this, true)

        requireBinding.rulerView.setOnChooseResultListener(object : RulerView.OnChooseResultListener {
            // Positions passed while scrolling are ignored. Only the final choice in
            // onChooseResult changes the param.
            override fun onChooseChanged(value: RulerView.RulerTickItem?, index: Int) {}
            override fun onChooseResult(value: RulerView.RulerTickItem?, index: Int) {
                // This cast expects every tick to be an IndexValue, as supplied through
                // gearMode.values in refreshUi. The item's own index is passed along with the
                // ruler position.
                val value = value as IndexValue
                param?.let { it ->
                    it.currentInfo.autoMode = 1
                    it.updateGearIndex(index, value.index)
                    listener?.onParamChanged(it)
                }
            }
        })


    }

    private val requireBinding get() = binding!!

    /**
     * refreshUi replaces this icon with the feature type's image whenever a param is bound, so a
     * custom icon must be set after binding.
     */
    fun setFeatureIcon(@DrawableRes res: Int) {
        requireBinding.ivFeatureType.setImageDrawable(ContextCompat.getDrawable(context, res))
    }


    fun setTitleColor(@ColorRes color: Int) {
        requireBinding.tvNameFeatureType.setTextColor(ContextCompat.getColor(context, color))
    }


    /**
     * A null param leaves the previous display unchanged, because refreshUi does nothing without a
     * param.
     */
    fun bindParam(param: FeatureParam?) {
        this.param = param
        Objects.toString(param)
        refreshUi()
    }

    fun refreshUi() = with(requireBinding) {
        param?.let { param ->
            ivFeatureType.setImageDrawable(
                ContextCompat.getDrawable(
                    context, param.featureType.imgResId
                )
            )
            tvNameFeatureType.text = context.getString(param.featureType.nameResId)
            // The ruler is reset before the new ticks and index are assigned.
            rulerView.reset()
            rulerView.showCenterScale = true
            // This is an unchecked cast of the gear values. A null gearMode gives null ticks.
            rulerView.tickValues =
                param.gearMode?.values as List<RulerView.RulerTickItem>?
            rulerView.currentScaleIndex = param.currentInfo.currentGearIndex
        }
    }
}
