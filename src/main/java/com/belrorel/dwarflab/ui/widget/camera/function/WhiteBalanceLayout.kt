/*
 * A white-balance panel for the camera screen with two views: a list of presets (Manual, Auto,
 * then lighting scenes) and a ruler for manual gear values, switched by visibility. setCamParam
 * stores a CameraParam, and refreshState works out the highlighted row and which view to show from
 * it. Taps on the list go through selectScene, and ruler choices go through the ruler callback.
 * Both write into the stored CameraParam, send it through the activity-scoped PhotographyViewModel
 * and notify listener. Until setCamParam is called, cameraParam is null and taps and ruler choices
 * change nothing.
 */
package com.belrorel.dwarflab.ui.widget.camera.function

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.data.bean.camera.CameraParam
import com.belrorel.dwarflab.data.bean.camera.IndexValue
import com.belrorel.dwarflab.data.bean.camera.ParamSupportMode
import com.belrorel.dwarflab.data.bean.camera.WBSceneType
import com.belrorel.dwarflab.databinding.ItemWhiteBalanceBinding
import com.belrorel.dwarflab.databinding.LayoutWhiteBalanceBinding
import com.belrorel.dwarflab.ui.activity.photography.PhotographyViewModel
import com.belrorel.dwarflab.ui.widget.picker.RulerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import unnamed.LayoutIds
import unnamed.ViewIds
import java.util.Objects

class WhiteBalanceLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Filled in by initView during init; reading binding before that throws.
     */
    private var bindingOrNull: LayoutWhiteBalanceBinding? = null
    private val binding: LayoutWhiteBalanceBinding
        get() = bindingOrNull!!

    /**
     * Adapter position of the highlighted row, or -1 when none. Position 0 is Manual, 1 is Auto,
     * and 2 onward are scenes, so a scene index is the position minus 2.
     */
    private var selectedIndex = -1
    var listener: OnWhiteBalanceListener? = null
    private var cameraParam: CameraParam? = null
    /**
     * The order here is what the position-to-scene arithmetic in selectScene and refreshState
     * relies on.
     */
    private val datas by lazy {
        val list = mutableListOf<WBSceneType>()

        list.add(WBSceneType.Manual)
        list.add(WBSceneType.Auto)

        list.add(WBSceneType.Incandescent)   //白炽灯
        list.add(WBSceneType.Fluorescent)    //荧光灯
        list.add(WBSceneType.WarmFluorescent)//暖荧光色
        list.add(WBSceneType.Sunlight)       //日光
        list.add(WBSceneType.Cloudy)         //晴天
        list.add(WBSceneType.Twilight)       //暮光色
        list.add(WBSceneType.Shadows)        //阴影色

        list
    }

    private var viewModel: PhotographyViewModel? = null

    init {
        // The view model is only looked up when hosted directly in a FragmentActivity outside the
        // editor; otherwise it stays null and every send call is skipped.
        if (!isInEditMode) {
            (context as? FragmentActivity)?.apply {
                viewModel = ViewModelProvider(this)[PhotographyViewModel::class.java]
            }
        }
        initView()
    }

    private fun initView() {
        bindingOrNull = LayoutWhiteBalanceBinding.inflate(LayoutInflater.from(context), this, true)

        binding.rvLayoutWhiteBalance.apply {
            setHasFixedSize(true)
            itemAnimator = null

            linear().setup {
                addType<WBSceneType>(LayoutIds.item_white_balance)

                onClick(ViewIds.item) {
                    onItemClick(this)
                }

                onBind {
                    onItemBind(this)
                }
            }.models = this@WhiteBalanceLayout.datas
        }
        // Only switches back to the list and refreshes the ruler scale; it does not change
        // selectedIndex or send anything.
        binding.resetButton.setOnClickListener {
            binding.rvLayoutWhiteBalance.visibility = VISIBLE
            binding.itemPickerLayoutWhiteBalance.visibility = GONE

            binding.ruler.refreshScale()
        }

        binding.ruler.apply {
            setOnChooseResultListener(object : RulerView.OnChooseResultListener {
                // Acts only when the chosen tick is an IndexValue and a CameraParam is set. It
                // stores the gear index, sends it, notifies the listener, then highlights Manual
                // (row 0) and redraws the previously highlighted row and, if different, row 0.
                override fun onChooseResult(item: RulerView.RulerTickItem?, scale: Int) {
                    val iValue = item as? IndexValue
                    iValue?.apply {
                        toString()

                        cameraParam?.apply {
                            updateGearIndex(scale, iValue.index)
                            viewModel?.sendGearIndex(camType, cameraParamType, iValue.index)

                            listener?.onGearChanged(this, iValue.index)

                            val oldIndex = selectedIndex
                            selectedIndex = 0
                            refreshItem(oldIndex)
                            if (oldIndex != selectedIndex) {
                                refreshItem(selectedIndex)
                            }
                        }
                    }
                }

                override fun onChooseChanged(item: RulerView.RulerTickItem?, scale: Int) {

                }

            })
        }
    }

    /**
     * For example, with Auto (1) highlighted and Sunlight (5) tapped, selectedIndex becomes 5 and
     * rows 1 and 5 are redrawn.
     */
    private fun onItemClick(holder: BindingAdapter.BindingViewHolder) {
        val item = holder.getModel<WBSceneType>()
        val oldIndex = selectedIndex

        selectScene(item, holder.layoutPosition)

        refreshItem(oldIndex)

        // Row 0 is skipped because choosing Manual only opens the ruler and leaves selectedIndex
        // unchanged.
        if (holder.layoutPosition != 0 && oldIndex != holder.layoutPosition) {
            refreshItem(holder.layoutPosition)
        }
    }

    private fun onItemBind(holder: BindingAdapter.BindingViewHolder) {
        // The row binding is created by reflection on the first bind and cached in the holder, so
        // later binds reuse it.
        val itemBinding = if (holder.viewBinding == null) {
            (ItemWhiteBalanceBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, holder.itemView) as ItemWhiteBalanceBinding).also { holder.viewBinding = it }
        } else {
            holder.viewBinding as ItemWhiteBalanceBinding
        }

        val model = holder.getModel<WBSceneType>()

        // The highlighted row shows the scene's selected image, and every other row shows its
        // normal image.
        val isSelected = holder.layoutPosition == selectedIndex

        itemBinding.ivItemWhiteBalance.setImageDrawable(
            ContextCompat.getDrawable(
                holder.context,
                if (isSelected) model.selectedResId else model.imgResId
            )
        )
    }

    private fun selectScene(model: WBSceneType, position: Int) {
        // Tapping the already highlighted scene or Auto does nothing, but Manual always passes so
        // the ruler can be reopened.
        if (selectedIndex == position && model != WBSceneType.Manual) {
            return
        }
        cameraParam?.apply {
            when (model) {
                WBSceneType.Auto -> {
                    selectedIndex = position
                    currentInfo.setAutoMode(0)
                    viewModel?.sendAutoWhiteBalance(camType, cameraParamType)
                    listener?.onAutoSelected(this)
                }
                WBSceneType.Manual -> {
                    binding.rvLayoutWhiteBalance.visibility = GONE
                    binding.itemPickerLayoutWhiteBalance.visibility = VISIBLE
                }
                else -> {
                    selectedIndex = position
                    // The scene index is derived from the row, e.g. Sunlight at position 5 gives
                    // 3, and it is passed as both arguments.
                    updateSceneIndex(position - 2, position - 2)
                    viewModel?.sendWhiteBalance(this)
                    listener?.onSceneSelected(this)
                }
            }
        }
    }


    /**
     * Posted so the redraw runs after the current layout or click handling finishes; indexes
     * outside the adapter's range, such as the initial -1, are ignored.
     */
    fun refreshItem(index: Int) {
        binding.rvLayoutWhiteBalance.post {
            binding.rvLayoutWhiteBalance.adapter?.apply {
                if (index in 0..<itemCount) {
                    notifyItemChanged(index)
                }
            }
        }
    }

    fun setCamParam(param: CameraParam) {
        cameraParam = param

        Objects.toString(param)

        refreshState()
    }

    /**
     * Auto is checked before scene mode, and any other mode falls through to manual. For example,
     * scene mode with sceneIndex 4 gives selectedIndex 6 (Cloudy) and shows the list, while manual
     * mode shows the ruler with its centre scale marked.
     */
    fun refreshState() {
        cameraParam?.also { camParam ->
            val oldIndex: Int = selectedIndex
            if (camParam.currentInfo.isAuto) {
                selectedIndex = 1

                binding.rvLayoutWhiteBalance.visibility = VISIBLE
                binding.itemPickerLayoutWhiteBalance.visibility = GONE

                binding.ruler.setShowCenterScale(false)
            } else if (camParam.currentInfo.currentModeIndex == ParamSupportMode.SceneMode.ordinal) {
                selectedIndex = camParam.currentInfo.sceneIndex + 2

                binding.rvLayoutWhiteBalance.visibility = VISIBLE
                binding.itemPickerLayoutWhiteBalance.visibility = GONE

                binding.ruler.setShowCenterScale(false)
            } else {
                selectedIndex = 0

                binding.rvLayoutWhiteBalance.visibility = GONE
                binding.itemPickerLayoutWhiteBalance.visibility = VISIBLE

                binding.ruler.refreshScale()
                binding.ruler.setShowCenterScale(true)
            }

            binding.ruler.apply {
                // Tick values come from the parameter's gear mode and may be null; the ruler is
                // then positioned at the current gear index.
                setTickValues(camParam.gearMode?.values)
            }

            binding.ruler.apply {
                setCurrentScaleIndex(camParam.currentInfo.currentGearIndex)
            }

            // Rows are redrawn only when the highlighted position actually changed.
            if (oldIndex != selectedIndex) {
                refreshItem(oldIndex)
                refreshItem(selectedIndex)
            }
        }
    }

    companion object

    /**
     * Each callback is invoked after the matching change has been written into the CameraParam and
     * passed to the view model.
     */
    interface OnWhiteBalanceListener {
        fun onAutoSelected(param: CameraParam)
        fun onSceneSelected(param: CameraParam)
        fun onGearChanged(param: CameraParam, gearIndex: Int)
    }
}
