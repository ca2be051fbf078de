/*
 * A RecyclerView that lays out camera parameter controls (shutter, gain, filter, astro current,
 * resolution) as a vertical list and gathers the chosen values. buildItems builds each item from a
 * value range, seeds its selection from an earlier SelectionState or the range's current value,
 * and wires every item's callback to write into one shared SelectionState and hand it to the
 * caller. The create functions report their starting value through that same callback while the
 * item is built, so the caller hears from each item before the list is submitted. Clicking an item
 * makes the list hide every other visible item. Items reporting isInvalid are dropped before
 * submission.
 */
package com.belrorel.dwarflab.ui.widget.atlas

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import com.belrorel.dwarflab.data.bean.capture.FilterType
import com.belrorel.dwarflab.data.bean.capture.NamedValue
import com.belrorel.dwarflab.data.bean.capture.ResolutionType
import com.belrorel.dwarflab.data.bean.setting.MimMaxData

import unnamed.CaptureParamRanges
import unnamed.DrawableIds2
import unnamed.StringResourceIds
import com.belrorel.lib_base.BaseApp

class CommonCameraParamsLayout : RecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * init runs after the super constructor, so the null checks keep any adapter or layout manager
     * already in place and otherwise install a fresh adapter and a vertical LinearLayoutManager.
     */
    init {
        if (adapter == null) {
            adapter = getOrCreateCommonCameraParamsAdapter()
        }
        if (layoutManager == null) {
            layoutManager = LinearLayoutManager(context)
        }
        addItemDecoration(object : ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: State,
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Converts 16dp to pixels with rounding, e.g. density 2.75 gives 16*2.75+0.5 =
                // 44.5, truncated to 44px.
                val space = (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                // Only the top edge gets the gap, and row 0 gets none, so space appears between
                // rows and not above the first one.
                outRect.set(0, if (parent.getChildAdapterPosition(view) == 0) 0 else space, 0, 0)
            }
        })
    }

    /**
     * When the attached adapter is of another type, a new adapter is made on each call and is not
     * installed on this view.
     */
    fun getOrCreateCommonCameraParamsAdapter(): CommonCameraParamsAdapter =
        (adapter as? CommonCameraParamsAdapter) ?: CommonCameraParamsAdapter()

    /**
     * Picks the start index from current if it is in the list, else from range.current, reports it
     * once with false, and on later changes reports true only when the pick differs from
     * range.current before storing it there.
     */
    private fun createShutterItem(
        deviceId: Int,
        cameraId: Int,
        current: NamedValue?,
        isHint: Boolean,
        block: ((NamedValue, Boolean) -> Unit)?,
    ): CommonCameraParamsAdapter.Item.RulerItem {
        val range = CaptureParamRanges.getExposureRange(deviceId, cameraId)
        val list = range.valueList
        // If current is absent from the list, indexOf gives -1, takeIf drops it and the range's
        // own current value is looked up instead.
        val index = current
            ?.let { currentSelected ->
                list.indexOf(currentSelected)
            }
            ?.takeIf { it >= 0 }
            ?: run {
                list.indexOf(range.current)
            }
        // getOrNull skips the initial report when neither value is found and the index is -1.
        list.getOrNull(index)?.let {
            block?.invoke(it, false)
        }
        // guideText yields the hint string only when isHint is set, the device type shows the
        // schedule guide and the new NamedValue is above the CaptureParamRanges threshold; every
        // other case gives null.
        return CommonCameraParamsAdapter.Item.RulerItem(
            iconId = DrawableIds2.icon_function_general_param_shutter,
            nameId = StringResourceIds.camera_parameter_5,
            select = index,
            options = list,
            block = { isUser, position, _, _ ->
                val newSelect = list[position]
                block?.invoke(newSelect, newSelect != range.current)
                range.current = newSelect
            },
            guideText = { isUser, position, newItem, _ ->
                if (!isHint) {
                    null
                } else if (!DeviceType.getType(deviceId).isShowScheduleEqGuide()) {
                    null
                } else if (newItem is NamedValue && DeviceType.getType(deviceId).isShowScheduleEqGuide() && CaptureParamRanges.isAboveThreshold(newItem.value)) {
                    context.getString(StringResourceIds.camera_general_156)
                } else {
                    null
                }
            }
        )
    }

    /**
     * Same selection and reporting steps as the shutter item, using the gain range and no guide
     * text.
     */
    private fun createGainItem(
        deviceId: Int,
        cameraId: Int,
        current: NamedValue?,
        block: ((NamedValue, Boolean) -> Unit)?,
    ): CommonCameraParamsAdapter.Item.RulerItem {
        val range = CaptureParamRanges.getGainRange(deviceId, cameraId)
        val list = range.valueList
        val index = current
            ?.let { list.indexOf(it) }
            ?.takeIf { it >= 0 }
            ?: run {
                list.indexOf(range.current)
            }
        list.getOrNull(index)?.let {
            block?.invoke(it, false)
        }
        return CommonCameraParamsAdapter.Item.RulerItem(
            iconId = DrawableIds2.icon_function_general_param_gain,
            nameId = StringResourceIds.camera_parameter_6,
            select = index,
            options = list,
            block = { isUser, position, _, _ ->
                val newSelect = list[position]
                block?.invoke(newSelect, newSelect != range.current)
                range.current = newSelect
            }
        )
    }

    private fun createAstroItem(
        deviceId: Int,
        cameraId: Int,
        current: Int?,
        block: ((Int, Boolean) -> Unit)?,
    ): CommonCameraParamsAdapter.Item.SeekItem {
        // A new fixed range of 1 to 999 with 300 as current is made on each call, so without a
        // current value the item starts at 300.
        val range = MimMaxData(1, 999, 300)
        val list = range.valueList
        val select = current ?: range.current
        block?.invoke(select, false)
        // Unlike the list-based items, the starting value is reported even when nothing was passed
        // in, because the fallback 300 is always a value.
        return CommonCameraParamsAdapter.Item.SeekItem(
            iconId = DrawableIds2.icon_function_general_parameter_astro_current_24,
            nameId = StringResourceIds.camera_astro_57,
            select = select,
            min = range.min,
            max = range.max,
            block = { isUser, newSelect, _ ->
                block?.invoke(newSelect, newSelect != range.current)
                range.current = newSelect
            }
        )
    }

    /**
     * Uses the same index fallback as the ruler items; when it ends at -1, no option is marked
     * selected and nothing is reported.
     */
    private fun createFilterItem(
        deviceId: Int,
        cameraId: Int,
        current: FilterType?,
        block: ((FilterType, Boolean) -> Unit)?,
    ): CommonCameraParamsAdapter.Item.TextListItem {
        val range = CaptureParamRanges.getFilterTypeRange(deviceId, cameraId)
        val list = range.valueList
        var select = current
            ?.let { list.indexOf(it) }
            ?.takeIf { it >= 0 }
            ?: run {
                list.indexOf(range.current)
            }
        val options = list.mapIndexed { index, filterType ->
            CommonCameraParamsAdapter.Item.TextListItem.TextListOption(
                nameId = filterType.itemNameResId,
                isSelected = index == select,
            )
        }
        list.getOrNull(select)?.let {
            block?.invoke(it, false)
        }
        return CommonCameraParamsAdapter.Item.TextListItem(
            iconId = DrawableIds2.icon_function_general_param_filter,
            nameId = StringResourceIds.camera_parameter_25,
            options = options,
            block = { position, newItem, _ ->
                val newSelect = list[position]
                block?.invoke(newSelect, newSelect != range.current)
                range.current = newSelect
            }
        )
    }

    private fun createResolutionItem(
        deviceId: Int,
        cameraId: Int,
        current: ResolutionType?,
        cameraMode: Int?,
        block: ((ResolutionType, Boolean) -> Unit)?,
    ): CommonCameraParamsAdapter.Item.TextListItem {
        // The resolution range also depends on cameraMode, which may be null.
        val range = CaptureParamRanges.getResolutionTypeRange(deviceId, cameraId, cameraMode)
        val list = range.valueList
        var select = current
            ?.let { list.indexOf(it) }
            ?.takeIf { it >= 0 }
            ?: run {
                list.indexOf(range.current)
            }
        // Each option is flagged selected by comparing its index with the chosen start index.
        val options = list.mapIndexed { index, resolutionType ->
            CommonCameraParamsAdapter.Item.TextListItem.TextListOption(
                nameId = resolutionType.nameResId,
                isSelected = index == select,
            )
        }
        list.getOrNull(select)?.let {
            block?.invoke(it, false)
        }
        return CommonCameraParamsAdapter.Item.TextListItem(
            iconId = DrawableIds2.icon_function_resolution,
            nameId = StringResourceIds.camera_video_1,
            options = options,
            block = { position, newItem, _ ->
                val newSelect = list[position]
                block?.invoke(newSelect, newSelect != range.current)
                range.current = newSelect
            }
        )
    }

    /**
     * Applied to every item in buildItems: marks it selected and routes its clicks to
     * onExpandChange.
     */
    private fun <T : CommonCameraParamsAdapter.Item> T.configureItem(): T {
        setSelected(true)
        setOnClick {
            onExpandChange(it)
        }
        return this
    }

    @Suppress("kotlin:S6517")
    private fun onExpandChange(currentItem: CommonCameraParamsAdapter.Item) {
        if (!currentItem.isVisible()) {
            return
        }
        val adapter = getOrCreateCommonCameraParamsAdapter()
        adapter.items.forEachIndexed { position, item ->
            if (currentItem != item && item.isVisible()) {
                item.setVisible(false)
                adapter.notifyItemChanged(position)
            }
        }
    }

    fun buildItems(
        deviceType: DeviceType,
        cameraType: CameraType,
        supportEqGuide: Boolean,
        initResult: SelectionState?,
        cameraMode: Int?,
        block: ((SelectionState) -> Unit)?
    ): SelectionState {
        // One SelectionState is shared by all five callbacks and returned, so later user changes
        // keep updating the returned object.
        val selectionState = SelectionState()
        val adapter = getOrCreateCommonCameraParamsAdapter()
        val items = listOf(
            createShutterItem(
                deviceId = deviceType.deviceId,
                cameraId = cameraType.camId,
                current = initResult?.shutter,
                isHint = supportEqGuide,
            ) { newValue, isAdd ->
                selectionState.shutter = newValue
                // The shutter item reports while it is built, before the gain item exists, so the
                // first call sees only shutter filled in.
                block?.invoke(selectionState)
            }.configureItem(),
            createGainItem(
                deviceId = deviceType.deviceId,
                cameraId = cameraType.camId,
                current = initResult?.gain,
            ) { newValue, isAdd ->
                selectionState.gain = newValue
                block?.invoke(selectionState)
            }.configureItem(),
            createFilterItem(
                deviceId = deviceType.deviceId,
                cameraId = cameraType.camId,
                current = initResult?.filter,
            ) { newValue, _ ->
                selectionState.filter = newValue
                block?.invoke(selectionState)
            }.configureItem(),
            createAstroItem(
                deviceId = deviceType.deviceId,
                cameraId = cameraType.camId,
                current = initResult?.astroCurrent,
            ) { newValue, isAdd ->
                selectionState.astroCurrent = newValue
                block?.invoke(selectionState)
            }.configureItem(),
            createResolutionItem(
                deviceId = deviceType.deviceId,
                cameraId = cameraType.camId,
                current = initResult?.resolution,
                cameraMode = cameraMode,
            ) { newValue, isAdd ->
                selectionState.resolution = newValue
                block?.invoke(selectionState)
            }.configureItem(),
        )
        // Invalid items are removed only here, after their starting values have already been
        // written into selectionState.
        adapter.submitList(items.filterNot {
            it.isInvalid()
        })
        return selectionState
    }

    /**
     * A mutable holder in which null means no value was chosen; passing it back as initResult
     * reseeds the items.
     */
    class SelectionState(
        var shutter: NamedValue? = null,
        var gain: NamedValue? = null,
        var filter: FilterType? = null,
        var astroCurrent: Int? = null,
        var resolution: ResolutionType? = null,
    )
}
