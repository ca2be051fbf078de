/*
 * A horizontal strip of white-balance presets and a ruler picker for manual values, both driven by
 * the WhiteBalanceParam passed to setCamParam. Tapping a preset writes mode and scene into that
 * param and reports it to the listener. Tapping Manual hides the strip and shows the ruler, and a
 * chosen tick switches the param to manual with that tick's value. selectedIndex decides which row
 * draws its selected image, and every change re-binds the old and new rows through posted
 * refreshes. Taps and ruler choices change nothing until setCamParam has supplied a param.
 */
package com.belrorel.dwarflab.ui.widget.camera.function

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.R
import com.belrorel.dwarflab.data.bean.camera.WBSceneType
import com.belrorel.dwarflab.data.bean.capture.NamedValue
import com.belrorel.dwarflab.data.bean.capture.WBMode
import com.belrorel.dwarflab.data.bean.capture.WhiteBalanceParam
import com.belrorel.dwarflab.databinding.ItemWhiteBalanceBinding
import com.belrorel.dwarflab.databinding.LayoutWhiteBalanceBinding
import com.belrorel.dwarflab.ui.widget.picker.RulerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import androidx.core.content.ContextCompat

class CamWhiteBalanceLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var binding: LayoutWhiteBalanceBinding? = null
    /**
     * Throws if binding is null; initView sets it during init, so it is non-null once construction
     * finishes.
     */
    private val requireBinding get() = binding!!

    var listener: OnWhiteBalanceListener? = null
    /**
     * The list order fixes the positions that other code relies on: Manual is 0 and Auto is 1.
     */
    private val datas by lazy { createDatas() }
    private var camParam: WhiteBalanceParam? = null

    init {
        initView()
    }

    private fun initView() {
        binding = LayoutWhiteBalanceBinding.inflate(LayoutInflater.from(context), this, true)

        val binding = requireBinding
        binding.recyclerView.apply {
            setHasFixedSize(true)
            itemAnimator = null
            linear(RecyclerView.HORIZONTAL).setup { setupAdapter(it) }.models = datas
        }
        binding.ivCancelManual.setOnClickListener { onPickerClick(binding, it) }
        binding.rulerView.setOnChooseResultListener(object : RulerView.OnChooseResultListener {
            override fun onChooseResult(item: RulerView.RulerTickItem, index: Int) {
                (item as? NamedValue)?.let {
                    camParam?.let { param ->
                        param.applyManualGear(index, it.value)
                        listener?.onManualValue(param, it.value)
                    }
                    // The Manual row is position 0, so choosing a value moves the highlight there.
                    // For example, from Sunlight (5) this refreshes row 5 and then row 0.
                    val originIndex = selectedIndex
                    selectedIndex = 0
                    scheduleRefresh(originIndex)
                    if (originIndex != selectedIndex) {
                        scheduleRefresh(selectedIndex)
                    }
                }
            }

            override fun onChooseChanged(item: RulerView.RulerTickItem, index: Int) {

            }

        })
    }

    private fun BindingAdapter.setupAdapter(rv: RecyclerView) = apply {
        addType<WBSceneType>(R.layout.item_white_balance)
        onClick(R.id.item) {
            val model = getModel<WBSceneType>()
            val position = layoutPosition
            // 保存上一次选中的位置
            val lastSelectedIndex = selectedIndex
            // Choosing Manual leaves selectedIndex unchanged; its row is highlighted only after a
            // ruler value is picked.
            selectScene(model, position)
            // 刷新上一次选中的条目
            scheduleRefresh(lastSelectedIndex)
            // 非手动模式且选中位置发生变化时，刷新新选中的条目
            if (position == 0 || lastSelectedIndex == position) return@onClick
            scheduleRefresh(position)
        }

        onBind {
            val viewBinding = getBinding<ItemWhiteBalanceBinding>()

            val model = getModel<WBSceneType>()
            // The image is chosen per bind, so a row shows a new selection only after refreshItem
            // re-binds it.
            val isSelected = layoutPosition == selectedIndex
            viewBinding.ivItemWhiteBalance.setImageDrawable(
                ContextCompat.getDrawable(context,
                    if (isSelected) model.selectedResId else model.imgResId)
            )
        }
    }

    private var selectedIndex = -1
    fun selectScene(model: WBSceneType, position: Int) {
        // A repeat tap on the selected preset does nothing, but Manual always gets through, so the
        // picker can be reopened.
        if (selectedIndex == position && model != WBSceneType.Manual) return
        // Without a param, nothing changes, not even the visibility of the strip or the picker.
        val p = camParam ?: return
        when(model) {
            WBSceneType.Manual -> {
                requireBinding.recyclerView.visibility = GONE
                requireBinding.pickerLayout.visibility = VISIBLE
            }
            WBSceneType.Auto -> {
                selectedIndex = position
                p.currentMode = WBMode.AUTO
                listener?.onAutoMode(p)
            }
            else -> {
                selectedIndex = position
                p.currentMode = WBMode.SCENE
                p.sceneValue = model
                listener?.onSceneMode(p)
            }
        }
    }

    /**
     * Only goes back to the preset strip; the param and selectedIndex stay as they were.
     */
    private fun onPickerClick(binding: LayoutWhiteBalanceBinding, view: View?) {
        binding.recyclerView.visibility = VISIBLE
        binding.pickerLayout.visibility = GONE
        binding.rulerView.resetScale()
    }

    fun scheduleRefresh(index: Int) {
        // Posting runs the notify on a later loop pass, after the current click or callback has
        // returned.
        requireBinding.recyclerView.post {
            refreshItem(index)
        }
    }

    private fun refreshItem(index: Int) {
        val adapter = requireBinding.recyclerView.adapter ?: return
        // Skips -1 (the start value, or what indexOf returns when a scene is missing) and any
        // position past the end.
        if (index < 0 || index >= adapter.itemCount) return
        adapter.notifyItemChanged(index)
    }

    fun WhiteBalanceParam.applyManualGear(
        currentGearIndex: Int,
        gear: Int
    ) {
        // Callers pass the chosen tick's value as gear.
        currentMode = WBMode.MANUAL
        currentValue = gear
    }

    fun setCamParam(param: WhiteBalanceParam) {
        this.camParam = param
        updateFromParam()
    }

    fun updateFromParam() {
        val p = this.camParam ?: return
        val binding = requireBinding
        val originIndex = selectedIndex
        // isAuto is checked before currentMode, and auto maps to list position 1.
        if (p.isAuto) {
            selectedIndex = 1
            binding.recyclerView.visibility = VISIBLE
            binding.pickerLayout.visibility = GONE
            binding.rulerView.setShowCenterScale(false)
        } else if (p.currentMode == WBMode.SCENE) {
            // If sceneValue is null, selectedIndex keeps its earlier value.
            p.sceneValue?.let { selectedIndex = datas.indexOf(it) }
            binding.recyclerView.visibility = VISIBLE
            binding.pickerLayout.visibility = GONE
            binding.rulerView.setShowCenterScale(false)
        } else {
            selectedIndex = 0
            binding.recyclerView.visibility = GONE
            binding.pickerLayout.visibility = VISIBLE
            binding.rulerView.resetScale()
            binding.rulerView.setShowCenterScale(true)
        }

        // The tick values and scale position are reloaded in every mode, so the ruler is up to
        // date when it is shown.
        binding.rulerView.run {
            setTickValues(p.gearValues(this@CamWhiteBalanceLayout.context))
            setCurrentScaleIndex(p.currentScaleIndex)
        }

        // Both rows are refreshed only when the selection moved. For example, going from Auto to
        // Manual refreshes row 1 and then row 0.
        if (originIndex != selectedIndex) {
            scheduleRefresh(originIndex)
            scheduleRefresh(selectedIndex)
        }

        // 确保列表滚动到对应位置
        binding.recyclerView.scrollToPosition(selectedIndex)
    }

    /**
     * Each callback receives the same param object, already changed by this view.
     */
    interface OnWhiteBalanceListener {
        fun onAutoMode(param: WhiteBalanceParam)
        fun onSceneMode(param: WhiteBalanceParam)
        fun onManualValue(param: WhiteBalanceParam, value: Int)
    }

    private fun createDatas() = listOf(
        WBSceneType.Manual,
        WBSceneType.Auto,
        WBSceneType.Incandescent,
        WBSceneType.Fluorescent,
        WBSceneType.WarmFluorescent,
        WBSceneType.Sunlight,
        WBSceneType.Cloudy,
        WBSceneType.Twilight,
        WBSceneType.Shadows
    )

    companion object
}
