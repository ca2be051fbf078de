/*
 * Lists quick-setting presets, each showing its exposure, gain and resolution, and outlines one of
 * them as selected. setParams stores the camera type and submits the list, and that triggers
 * selectMatchingItem. selectMatchingItem picks the item with the given id, or else the item that
 * matches the camera's current exposure, gain and resolution. It then passes the index to the
 * adapter, which redraws the outline colors. Taps on an item's card and on the back icon go out
 * through the two listener properties.
 */
package com.belrorel.dwarflab.ui.widget.capture

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.capture.EnumParam
import com.belrorel.dwarflab.data.bean.capture.ExposureParam
import com.belrorel.dwarflab.data.bean.capture.GainParam
import com.belrorel.dwarflab.data.bean.capture.ParamType
import com.belrorel.dwarflab.data.bean.capture.ResolutionType
import com.belrorel.dwarflab.data.bean.capture.ShootingTech
import com.belrorel.dwarflab.databinding.ItemQuickParamsListBinding
import com.belrorel.dwarflab.databinding.LayoutQuickParamsListBinding
import com.belrorel.dwarflab.proto.AstroProto
import java.util.Objects
import unnamed.CameraParamUpdater
import unnamed.ResourceIds
import unnamed.ResourceIds2
import unnamed.ResourceHelper

class QuickParamsList : FrameLayout {

    private val binding = LayoutQuickParamsListBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter = ParamAdapter()
    /**
     * Chooses whose current exposure, gain and resolution selectMatchingItem compares against.
     */
    var cameraType = CameraType.Tele
    var onSelectItemListener: ((AstroProto.QuikSetInfo?) -> Unit)? = null
    var onBackListener: (() -> Unit)? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        binding.backIcon.setOnClickListener {
            invokeBackListener()
        }
        binding.recyclerView.adapter = adapter
        // Only taps on the cadView child of a row count as a selection, not taps elsewhere in the
        // row.
        adapter.addOnItemChildClickListener(ResourceIds.cadView) { adapter, view, position ->
            invokeSelectListener(adapter, view, position)
        }
    }

    private fun invokeSelectListener(adapter1: BaseQuickAdapter<AstroProto.QuikSetInfo, *>, view: View, position: Int) {
        // Passes the item at the tapped position, which the listener must accept as possibly null.
        onSelectItemListener?.invoke(adapter1.getItem(position))
    }

    private fun invokeBackListener() {
        onBackListener?.invoke()
    }

    fun submitParams(dataList: List<AstroProto.QuikSetInfo>) {
        adapter.submitList(dataList)
        // Called with no id, so the selection always comes from the camera's current values after
        // a new list.
        selectMatchingItem()
    }

    /**
     * With several equal ids the last one wins, and a null id matches only an item whose id is
     * also null.
     */
    fun selectMatchingItem(infoId: String? = null) {
        var selectedIndex: Int
        selectedIndex = -1
        adapter.items.forEachIndexed { index, quikSetInfo ->
            if (infoId == quikSetInfo.infoId) {
                selectedIndex = index
            }
        }
        if (selectedIndex == -1) {
            val exp: ExposureParam? = CameraParamUpdater.getParamCopy(
                ParamType.EXP,
                cameraType,
                ShootingTech.UNKNOWN
            ) as? ExposureParam
            val gain: GainParam? = CameraParamUpdater.getParamCopy(
                ParamType.GAIN,
                cameraType,
                ShootingTech.UNKNOWN
            ) as? GainParam
            val resolution: EnumParam<*>? = CameraParamUpdater.getParamCopy(
                ParamType.RESOLUTION,
                cameraType,
                ShootingTech.UNKNOWN
            ) as? EnumParam<*>
            // Auto exposure or auto gain turns the value into null, so no preset can match while
            // either is in auto.
            val expIndex = exp?.let { if (it.hasAuto && it.isAuto) null else it.currentValue }
            val gainIndex = gain?.let { if (it.hasAuto && it.isAuto) null else it.currentValue }
            val resolutionIndex = resolution?.currentIntValue
            adapter.items.forEachIndexed { index, quikSetInfo ->
                if (expIndex != null && quikSetInfo.expIndex == expIndex && gainIndex != null && quikSetInfo.gain == gainIndex && resolutionIndex != null && quikSetInfo.resolution == resolutionIndex) {
                    selectedIndex = index
                }
            }

        }
        // -1 is passed when nothing matched, so no row is outlined.
        adapter.setSelectedIndex(selectedIndex)

    }

    fun setParams(cameraType: CameraType, dataList: List<AstroProto.QuikSetInfo>) {
        Objects.toString(cameraType)
        Objects.toString(dataList)
        // Set before submitting because the matching reads cameraType.
        this.cameraType = cameraType
        submitParams(dataList)
    }

    class ParamAdapter : BaseQuickAdapter<AstroProto.QuikSetInfo, ParamViewHolder>() {
        /**
         * -1 means no row is outlined.
         */
        private var selectedIndex: Int = -1

        override fun onBindViewHolder(
            holder: ParamViewHolder, position: Int, item: AstroProto.QuikSetInfo?
        ) {
            item?.let {
                // Builds text like "30s/60/" followed by the resolution name, using expName for
                // display although matching uses expIndex.
                holder.binding.tvName.text =
                    "${item.expName}s/${item.gain}/${ResourceHelper.getString(context, ResolutionType.Companion.fromInt(item.resolution).nameResId)}"
            }
            // The outline is set even when the item is null, so a recycled row never keeps the
            // previous row's color.
            holder.binding.cadView.setStrokeColor(
                ResourceHelper.getColor(
                    context,
                    if (position == selectedIndex) {
                        ResourceIds2.dl_color_primary
                    } else {
                        ResourceIds2.dl_color_border_variant_dark
                    }
                )
            )
        }

        override fun onCreateViewHolder(
            context: Context, parent: ViewGroup, viewType: Int
        ): ParamViewHolder {
            return ParamViewHolder(
                ItemQuickParamsListBinding.inflate(
                    LayoutInflater.from(context), parent, false
                )
            )
        }

        fun setSelectedIndex(value: Int) {
            selectedIndex = value
            // Refreshes every row, because both the old and the new selected rows change color.
            notifyDataSetChanged()
        }

    }

    class ParamViewHolder(val binding: ItemQuickParamsListBinding) :
        RecyclerView.ViewHolder(binding.root)
}
