/*
 * A RecyclerView multi-type adapter that shows camera parameter settings as rows and picks one of
 * six layouts for each item from its param's settingLayoutType. Enum picker rows and boolean
 * switch rows write the user's choice into the item's param and send it over the websocket through
 * sendEnumParam or sendBooleanParam. Grid-line and focus-position rows send nothing themselves;
 * they report through the onGridLineChanged and onSettingClick callbacks. selectedPosition is
 * shared by all binders: selectPosition moves it and posts refreshes, and a binder resets it to -1
 * when the row bound at that position is disabled.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseMultiItemAdapter
import com.belrorel.dwarflab.data.bean.camera.ParamSettingLayoutType
import com.belrorel.dwarflab.data.bean.capture.AutoCalibrationParam
import com.belrorel.dwarflab.data.bean.capture.AutoCalibrationWideRectParam
import com.belrorel.dwarflab.data.bean.capture.CamParamSettingContainer
import com.belrorel.dwarflab.data.bean.capture.EnumParam
import com.belrorel.dwarflab.data.bean.capture.GeneralBooleanParam
import com.belrorel.dwarflab.data.bean.capture.GridLineParam
import com.belrorel.dwarflab.data.bean.capture.NamedEnum
import com.belrorel.dwarflab.data.bean.capture.ParamType
import com.belrorel.dwarflab.data.bean.capture.UpdateAutoFocusPositionParam
import com.belrorel.dwarflab.data.bean.ws.request.WsSetEnumParamReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetGeneralBooleanParamReq
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemParamAutoCalibrationVH
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemParamAutoCalibrationWideRectVH
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemParamSettingGridLineVH
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemParamSettingListVH
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemParamSettingSwitchVH
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemParamSettingUpdateFocusPositionVH
import com.belrorel.dwarflab.ui.widget.capture.ListHorizontalPickerLayout
import unnamed.StringResourceIds
import unnamed.ResourceHelper
import com.belrorel.lib_base.BaseApp

/**
 * 相机参数设置列表适配器
 */
class CamParamSettingAdapter : BaseMultiItemAdapter<CamParamSettingContainer>() {

    /**
     * Invoked only from the update button of the focus-position row (type 2), and only while that
     * row's item was enabled when it was bound.
     */
    var onSettingClick: (() -> Unit)? = null
    /**
     * Receives the grid-line switch's new state after GridLineParam.currentValue has already been
     * updated; the adapter sends no request for this row.
     */
    var onGridLineChanged: ((Boolean) -> Unit)? = null

    // 记录当前选中（展开）的位置
    var selectedPosition: Int = -1
        /**
         * -1 means no row is expanded. Outside code changes it only through selectPosition;
         * binders may also reset it to -1 when they bind a disabled row at that position.
         */
        private set


    /**
     * The view type numbers registered here must match the numbers returned by onItemViewType at
     * the end of this block, or rows will bind with the wrong holder.
     */
    init {
        // Type 0 is the expandable enum row: a title, the current value and a horizontal picker
        // that is shown only for the selected position.
        addItemType(0, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<CamParamSettingContainer, ItemParamSettingListVH> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int) =
                ItemParamSettingListVH(parent)

            override fun onBind(holder: ItemParamSettingListVH, position: Int, item: CamParamSettingContainer?) {
                val binding = holder.binding
                item?.let {
                    // Unchecked cast: type 0 is chosen only for the Select layout, and an item
                    // whose param is not an EnumParam would fail here at runtime.
                    val param = it.param as EnumParam<NamedEnum>
                    binding.tvTitleParameter.visibility = if (it.isGroupTitleVisible) View.VISIBLE else View.GONE
                    if (it.isGroupTitleVisible) {
                        binding.tvTitleParameter.text = ResourceHelper.getString(context, it.topTitleRes)
                    }

                    binding.tvSubtitleParameter.text = param.title(context)

                    binding.tvResultParameter.text = param.subTitle(context)


                    binding.itemTopTitle.isSelected = position == selectedPosition
                    // Rows of type PHOTO_DISPLAY_SOURCE ignore item.isEnable and are always bound
                    // enabled, so they can still be expanded.
                    if (param.paramType == ParamType.PHOTO_DISPLAY_SOURCE) {
                        binding.root.isEnabled = true
                        applyEnabledState(binding.itemTopTitle, true)
                    } else {
                        binding.root.isEnabled = it.isEnable
                        applyEnabledState(binding.itemTopTitle, it.isEnable)
                        if (!it.isEnable) {
                            binding.itemListPickLayout.visibility = View.GONE
                            if (selectedPosition == position) {
                                selectedPosition = -1
                            }
                        }
                    }

                    // The disabled check above runs first, so a disabled row never opens. For
                    // example, with selectedPosition 3, an enabled row at position 3 shows its
                    // picker, while a disabled row at 3 resets selectedPosition to -1 and stays
                    // collapsed.
                    val expanded = position == selectedPosition
                    binding.itemListPickLayout.visibility = if (expanded) View.VISIBLE else View.GONE
                    // The param and listener are set again on every bind because holders are
                    // recycled; the listener captures this bind's position and binding.
                    binding.itemListPickLayout.setCamParam(param)
                    binding.itemListPickLayout.listener = object : ListHorizontalPickerLayout.OnTapGearPickerListener {
                        override fun onGearPicked(newParam: EnumParam<NamedEnum>) {
                            newParam.toString()
                            // 更新显示文本
                            binding.tvResultParameter.setText(
                                ResourceHelper.getString(
                                    context,
                                    newParam.currentValue.nameResId

                                )
                            )

                            // The request is sent before the list item is updated, so it goes out
                            // even if the check below finds a different item at this position.
                            sendEnumParam(newParam)

                            // The position was captured at bind time and may now be out of range
                            // or point at another item. The size check and the pidTree comparison
                            // ensure that only the same parameter's entry is replaced.
                            if (items.size > position) {
                                val li = items[position]
                                if (li.param.pidTree == newParam.pidTree) {
                                    li.param = newParam
                                }
                            }
                        }
                    }
                }
            }
        }).addItemType(1, object :
            BaseMultiItemAdapter.OnMultiItemAdapterListener<CamParamSettingContainer, ItemParamAutoCalibrationVH> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int) =
                ItemParamAutoCalibrationVH(parent)

            // Type 1 binds only the title and enabled state; it has no picker, but it still clears
            // selectedPosition when it is disabled.
            override fun onBind(holder: ItemParamAutoCalibrationVH, position: Int, item: CamParamSettingContainer?) {
                val binding = holder.binding
                item?.let {
                    val param = it.param as AutoCalibrationParam

                    binding.tvTitleParameter.visibility = if (param.showSmallTitle) View.VISIBLE else View.GONE


                    binding.tvSubtitleParameter.text = param.title(context)

                    applyEnabledState(binding.itemTopTitle, it.isEnable)
                    binding.root.isEnabled = it.isEnable
                    binding.rlAutoSet.isEnabled = it.isEnable

                    if (!it.isEnable) {
                        if (selectedPosition == position) {
                            selectedPosition = -1
                        }
                    }
                }

                // 动态设置底部间距（使用 viewBinding 获取 view）
                val rootView = binding.root
                // Assumes the parent gives MarginLayoutParams. The margin is set on every bind,
                // including 0 for rows that are not last, so a recycled holder does not keep a
                // previous last row's margin.
                val layoutParams = rootView.layoutParams as ViewGroup.MarginLayoutParams
                val isLast = position == itemCount - 1
                val marginDp = if (isLast) 20 else 0
                // Converts dp to px with rounding: at density 2.75, 20 × 2.75 + 0.5 = 55.5, which
                // truncates to 55 px.
                val marginPx = (marginDp * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                layoutParams.bottomMargin = marginPx
                rootView.layoutParams = layoutParams
            }
        }).addItemType(5, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<CamParamSettingContainer, ItemParamAutoCalibrationWideRectVH> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int) =
                ItemParamAutoCalibrationWideRectVH(parent)

            override fun onBind(
                holder: ItemParamAutoCalibrationWideRectVH,
                position: Int,
                item: CamParamSettingContainer?
            ) {
                val binding = holder.binding
                item?.let {
                    val param = it.param as AutoCalibrationWideRectParam
                    binding.tvSubtitleParameter.text = param.title(context)

                    applyEnabledState(binding.itemTopTitle, it.isEnable)
                    binding.root.isEnabled = it.isEnable
                    binding.rlAutoSet.isEnabled = it.isEnable

                    if (!it.isEnable) {
                        if (selectedPosition == position) {
                            selectedPosition = -1
                        }
                    }
                }

                // 动态设置底部间距（使用 viewBinding 获取 view）
                val rootView = binding.root
                val layoutParams = rootView.layoutParams as ViewGroup.MarginLayoutParams
                val isLast = position == itemCount - 1
                // The wide-rect row uses a 16 dp bottom margin when it is last, instead of the 20
                // dp used by type 1.
                val marginDp = if (isLast) 16 else 0
                val marginPx = (marginDp * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                layoutParams.bottomMargin = marginPx
                rootView.layoutParams = layoutParams
            }
        }).addItemType(2, object :
            BaseMultiItemAdapter.OnMultiItemAdapterListener<CamParamSettingContainer, ItemParamSettingUpdateFocusPositionVH> {
            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ) = ItemParamSettingUpdateFocusPositionVH(parent)

            override fun onBind(
                holder: ItemParamSettingUpdateFocusPositionVH,
                position: Int,
                item: CamParamSettingContainer?
            ) {
                val binding = holder.binding

                item?.let {
                    val param = it.param as UpdateAutoFocusPositionParam

                    binding.tvSubtitleParameter.text = param.title(context)
                    // The current focus value is shown through its toString().
                    binding.tvResultParameter.text = param.currentValue.toString()

                    binding.itemTopTitle.isEnabled = it.isEnable
                    binding.tvUpdateParameter.isEnabled = it.isEnable
                    binding.itemTopTitle.isSelected = position == selectedPosition
                    applyEnabledState(binding.itemTopTitle, it.isEnable)
                    binding.root.isEnabled = it.isEnable
                    if (!it.isEnable) {
                        if (selectedPosition == position) {
                            selectedPosition = -1
                        }
                    }

                    // The click handler reads isEnable from the item captured at bind time, so a
                    // later change to the item takes effect only after the row is rebound.
                    binding.tvUpdateParameter.setOnClickListener { _ ->
                        if (it.isEnable){
                            onSettingClick?.invoke()
                        }
                    }
                }
            }
        }).addItemType(4, object :
            BaseMultiItemAdapter.OnMultiItemAdapterListener<CamParamSettingContainer, ItemParamSettingSwitchVH> {
            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ) = ItemParamSettingSwitchVH(parent)

            override fun onBind(
                holder: ItemParamSettingSwitchVH,
                position: Int,
                item: CamParamSettingContainer?
            ) {

                // A null item or a param that is not a GeneralBooleanParam returns early and
                // leaves the holder's views as the previous item left them.
                item?:return
                val param = item.param as? GeneralBooleanParam ?: return
                val binding = holder.binding

                binding.tvTitle.visibility = if (item.isGroupTitleVisible) View.VISIBLE else View.GONE
                if (item.isGroupTitleVisible) {
                    binding.tvTitle.text = ResourceHelper.getString(context, item.topTitleRes)
                }

                binding.root.isEnabled = item.isEnable
                applyEnabledState(binding.root, item.isEnable)
                // The old listener is removed first, so syncing the switch to currentValue below
                // does not trigger sendBooleanParam on a recycled holder.
                binding.swAutoSet.setOnCheckedChangeListener(null)
                binding.swAutoSet.isEnabled = true
                // The switch is toggled only when its shown state differs from param.currentValue.
                // It is enabled before this step and set to the item's enabled state only
                // afterwards.
                if (binding.swAutoSet.isChecked != param.currentValue) {
                    binding.swAutoSet.toggle(false)
                }

                binding.swAutoSet.isEnabled = item.isEnable

                // A user change writes currentValue on the param object held by the list item and
                // then sends that same object.
                binding.swAutoSet.setOnCheckedChangeListener { _, isChecked ->
                    param.currentValue = isChecked
                    sendBooleanParam(param)
                }

                binding.tvTitleParameter.text = ResourceHelper.getString(context, param.paramType.nameResId)
                binding.tvTip.text = ResourceHelper.getString(context, param.paramType.tipResId())
            }
        }).addItemType(3, object :BaseMultiItemAdapter.OnMultiItemAdapterListener<CamParamSettingContainer, ItemParamSettingGridLineVH> {
            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): ItemParamSettingGridLineVH {
                return ItemParamSettingGridLineVH(parent)
            }

            override fun onBind(
                holder: ItemParamSettingGridLineVH,
                position: Int,
                item: CamParamSettingContainer?
            ) {
                // A null item or null param returns; a param that is not a GridLineParam binds
                // nothing.
                val param = item?.param?: return
                if (param is GridLineParam) {

                    // The title is fixed to a single string resource, and any long-click listener
                    // left on a reused holder is cleared.
                    holder.binding.tvTitle.setText(StringResourceIds.camera_pano_61)
                    holder.binding.tvTitle.setOnLongClickListener(null)

                    val cb = holder.binding.swAutoSet
                    // 关键：先彻底清除旧监听，避免复用时狂触发
                    cb.setOnCheckedChangeListener(null)
                    // 设置状态
                    cb.isChecked = param.currentValue
                    // 设置监听
                    cb.setOnCheckedChangeListener { _, isChecked ->
                        // 更新 GridLineParam
                        param.currentValue = isChecked
                        // 通知外部
                        onGridLineChanged?.invoke(isChecked)

                    }

                }
            }
        }).onItemViewType { position, list ->
            val param = list[position].param
            // A null param maps to view type 100, for which no addItemType registration exists
            // above.
            if (param != null) {
                // Any layout type not listed maps to 4, the switch row, whose binder returns
                // without binding unless the param is a GeneralBooleanParam.
                when (param.settingLayoutType) {
                    ParamSettingLayoutType.Select -> 0
                    ParamSettingLayoutType.AutoCalibration -> 1
                    ParamSettingLayoutType.AutoCalibrationWideRect -> 5
                    ParamSettingLayoutType.UpdateAutoFocusPosition -> 2
                    ParamSettingLayoutType.Switch -> 4
                    ParamSettingLayoutType.GridLine -> 3

                    else -> 4
                }
            } else {
                100
            }
        }
    }

    /**
     * 安全替换：在 RecyclerView 的 post 中调用，避免布局中误触发 notify
     */
    private fun notifyItemChangedSafely(position: Int) {
        // The range is checked when the posted action runs, because the item count can change
        // between the post and its execution.
        if (position in 0 until itemCount) {
            notifyItemChanged(position)
        }
    }

    fun refreshItemAt(position: Int) {
        // Posting defers the notify until after the current layout or bind pass. This matters
        // because selectPosition can be called while the list is laying out.
        recyclerView.post {
            notifyItemChangedSafely(position)
        }
    }



    /**
     * The param is serialized by WsSetGeneralBooleanParamReq and handed to sendBytes. If
     * getInstance() returns null, nothing is sent, and no result is reported back to the caller.
     */
    fun sendBooleanParam(param: GeneralBooleanParam) {
        val camId = param.pidTree.cameraId
        param.toString()
        MyWsManager.getInstance()?.sendBytes(WsSetGeneralBooleanParamReq(param).wsPacketByteString)


    }
    /**
     * Works the same way as sendBooleanParam, but for enum params through WsSetEnumParamReq. Type
     * 0's picker calls it before updating the list item.
     */
    fun sendEnumParam(param: EnumParam<NamedEnum>) {
        val camId = param.pidTree.cameraId
        param.toString()
        MyWsManager.getInstance()?.sendBytes(WsSetEnumParamReq(param).wsPacketByteString)

    }

    /**
     * Only one row is expanded at a time. For example, with selectedPosition 2, selectPosition(5)
     * refreshes rows 2 and 5, and a second selectPosition(5) does nothing; passing -1 collapses
     * row 2 only.
     */
    fun selectPosition(pos: Int) {
        if (pos == selectedPosition) return

        // 旧：取消选中
        val oldPos = selectedPosition
        selectedPosition = pos
        if (oldPos in 0 until itemCount) {
            refreshItemAt(oldPos)
        }

        // 新：选中
        if (selectedPosition in 0 until itemCount) {
            refreshItemAt(selectedPosition)
        }
    }


    /**
     * Dims a disabled view to disEnableAlpha, 0.4 by default, and restores full opacity when
     * enabled. The switch row applies this to its whole root view, not only the title.
     */
    fun applyEnabledState(view: View, isEnable: Boolean, disEnableAlpha: Float = 0.4f) {
        view.isEnabled = isEnable
        view.alpha = if (isEnable) 1f else disEnableAlpha
    }
}
