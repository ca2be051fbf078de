/*
 * Shows camera parameters as a RecyclerView of controls and sends each change the user makes to
 * the device over the websocket. onItemViewType picks a view type for each CamFeatureContainer
 * from its param's settingLayoutType and paramType. The listener registered for that type creates
 * the holder and, on bind, fills it from the param and installs a change listener. Change
 * listeners update the param held in items and call one of the send helpers, which wrap it in a
 * request packet and pass the bytes to MyWsManager. selectedPosition is state shared by the list
 * rows: a row expands its picker only when its position equals it, and selectPosition changes it
 * and schedules rebinds through refreshItemDeferred.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseMultiItemAdapter
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.ParamSettingLayoutType
import com.belrorel.dwarflab.data.bean.capture.CamFeatureContainer
import com.belrorel.dwarflab.data.bean.capture.EnumParam
import com.belrorel.dwarflab.data.bean.capture.GeneralBooleanParam
import com.belrorel.dwarflab.data.bean.capture.GeneralIntParam
import com.belrorel.dwarflab.data.bean.capture.GeneralParam
import com.belrorel.dwarflab.data.bean.capture.NamedEnum
import com.belrorel.dwarflab.data.bean.capture.NamedValue
import com.belrorel.dwarflab.data.bean.capture.ParamType
import com.belrorel.dwarflab.data.bean.ws.request.WsSetEnumParamReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetGeneralBooleanParamReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetGeneralIntParamReq
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemFeatureResolutionSettingVH
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemParamFeatureRulerSliderVH
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemParamFeatureSliderVH
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemParamSettingListVH
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemParamSettingSwitchVH
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemParameterListVH
import com.belrorel.dwarflab.ui.widget.camera.function.ParamFeatureSliderLayout
import com.belrorel.dwarflab.ui.widget.capture.ListHorizontalPickerLayout
import com.belrorel.dwarflab.ui.widget.capture.ListPickerLayout
import com.belrorel.dwarflab.ui.widget.picker.RulerView
import com.belrorel.dwarflab.utils.setCompoundDrawableRes
import java.util.Objects
import unnamed.DrawableIds2
import unnamed.StringResourceIds
import unnamed.ResourceHelper
import unnamed.setEnabledWithAlpha
import com.belrorel.lib_base.BaseApp

/**
 * 根据Param类型设置RV
 */
class CamParamFeatureAdapter : BaseMultiItemAdapter<CamFeatureContainer>() {
    /**
     * View-type ids returned by onItemViewType; each id is mapped to a holder factory and binder
     * by the addItemType calls in init.
     */
    companion object {
        const val TYPE_GEAR_RULER = 0
        const val TYPE_SLIDER = 1
        const val TYPE_RESOLUTION_WITH_PLUS = 2
        const val TYPE_PICKER_LIST = 3
        const val TYPE_SWITCH = 4
    }

    // 可选：用于控制某个参数显示为列表时当前选中目标
    private var selectedPosition: Int = -1

    /**
     * addItemType returns the adapter, so the registrations chain and end with onItemViewType,
     * which decides which registration handles each row.
     */
    init {
        addItemType(
            TYPE_GEAR_RULER,
            object : OnMultiItemAdapterListener<CamFeatureContainer, ItemParamFeatureRulerSliderVH> {
                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): ItemParamFeatureRulerSliderVH {
                    // Holders are built from the parent only; all data is applied in onBind, so a
                    // recycled holder must be fully reset there.
                    return ItemParamFeatureRulerSliderVH(parent)
                }

                override fun onBind(
                    holder: ItemParamFeatureRulerSliderVH,
                    position: Int,
                    item: CamFeatureContainer?
                ) {
                    // 绑定（首绑等价于payloads为空时调用）
                    if (item == null) return
                    val binding = holder.binding
                    // Rows reach this binder only for Gear layouts, and the cast makes
                    // GeneralIntParam a precondition; a Gear param of another class throws
                    // ClassCastException.
                    val param = item.param as GeneralIntParam
                    binding.tvTitle.text = param.title(context)

                    // The icon is chosen by comparing the displayed title with localized strings,
                    // so the match follows the current locale; any other title clears the drawable
                    // so a recycled holder loses the previous row's icon.
                    if (binding.tvTitle.text.toString() == context.getString(StringResourceIds.camera_pano_3))
                        binding.tvTitle.setCompoundDrawableRes(
                            DrawableIds2.icon_pano_row
                        )
                    else if (binding.tvTitle.text.toString() == context.getString(StringResourceIds.camera_pano_2))
                        binding.tvTitle.setCompoundDrawableRes(
                            DrawableIds2.icon_pano_column
                        )
                    else binding.tvTitle.setCompoundDrawableRes(null)

                    // When gearValues is null, the ruler's ticks and current index are not touched
                    // by this bind.
                    val gearValues = param.gearValues(context)
                    if (gearValues != null) {
                        binding.itemFeatureSlider.setTickValues(gearValues)
                        val currentGearIndex =
                            param.getGearIndex(gearValues.map { it.value })
                        binding.itemFeatureSlider.setCurrentScaleIndex(currentGearIndex)
                    }
                    val gearCount = if (gearValues != null) gearValues.size else 0
                    val currentIdx = param.getCurrentGearIndex()
                    // The listener is replaced on every bind, so a recycled holder reports only to
                    // the row it was last bound to.
                    binding.itemFeatureSlider.setOnChooseResultListener(object :
                        RulerView.OnChooseResultListener {
                        override fun onChooseChanged(item: RulerView.RulerTickItem, position: Int) {

                        }

                        // Fires once a tick is settled on; position here is the row captured at
                        // bind time, while index is the tick index, so the write-back goes to the
                        // bound row.
                        override fun onChooseResult(item: RulerView.RulerTickItem, index: Int) {
                            Objects.toString(item)
                            Objects.toString(param)
                            if(param==null) return
                            val isValidOption = item is NamedValue
                            // Ticks that are not NamedValue are ignored, leaving the param and the
                            // device unchanged.
                            if (isValidOption) {
                                val targetValue = item.value
                                // The param object is updated before it is stored and sent, so the
                                // packet carries the newly chosen value.
                                param.currentValue = targetValue
                                items[position].param = param
                                sendIntParam(param)
                            }
                        }
                    })

                    // 底部 margin 处理
                    binding.rootLayout.apply {
                        val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
                        // Only the last row gets a 20 dp bottom margin; every other row is set
                        // back to 0 because holders are recycled. Converted as dp × density + 0.5,
                        // truncated: at density 2.75, 20 × 2.75 + 0.5 = 55.5, giving 55 px.
                        val bottomPx = if (position == itemCount - 1) 20f else 0f
                        layoutParams.bottomMargin =
                            (bottomPx * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                        this.layoutParams = layoutParams
                    }
                    // Enabled state and dimming are applied last, after the values and listener
                    // are in place.
                    binding.itemFeatureSlider.setEnabledWithAlpha(item.enable)
                }
            })
            .addItemType(
                TYPE_SLIDER,
                object :
                    OnMultiItemAdapterListener<CamFeatureContainer, ItemParamFeatureSliderVH> {
                    override fun onCreate(
                        context: Context,
                        parent: ViewGroup,
                        viewType: Int
                    ): ItemParamFeatureSliderVH {
                        return ItemParamFeatureSliderVH(parent)
                    }

                    override fun onBind(
                        holder: ItemParamFeatureSliderVH,
                        position: Int,
                        item: CamFeatureContainer?
                    ) {
                        // 首次绑定（payloads 为空）
                        if (item == null) return
                        val binding = holder.binding
                        // Slider rows may carry any GeneralParam, but only GeneralIntParam changes
                        // are sent below; other kinds are only stored back into items.
                        val param = item.param as GeneralParam
                        binding.tvTitle.text = param.title(context)
                        // detach the listener while the param is applied
                        binding.itemFeatureSlider.listener = null
                        binding.itemFeatureSlider.setFeatureParam(param)
                        // Attached after setFeatureParam, so only changes made after the bind
                        // reach this listener.
                        binding.itemFeatureSlider.listener = object :
                            ParamFeatureSliderLayout.OnFeatureSliderListener {
                            override fun onParamChanged(newParam: GeneralParam) {
                                if (newParam is GeneralIntParam) {
                                    this@CamParamFeatureAdapter.sendIntParam(newParam)
                                }
                                // The bounds check and the pidTree comparison keep newParam from
                                // overwriting an entry that no longer describes the same
                                // parameter.
                                if (items.size > position) {
                                    val item = items[position]
                                    if (item.param.pidTree == newParam.pidTree) {
                                        item.param = newParam
                                    }
                                }
                            }
                        }

                        // 底部 margin 处理
                        binding.rootLayout.apply {
                            val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
                            val bottomPx = if (position == itemCount - 1) 20f else 0f
                            layoutParams.bottomMargin =
                                (bottomPx * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                            this.layoutParams = layoutParams
                        }

                        // The slider layout applies its own enabled state here, unlike the other
                        // rows, which use setEnabledWithAlpha.
                        binding.itemFeatureSlider.setEnabledState(item.enable)
                    }
                })

            .addItemType(
                TYPE_RESOLUTION_WITH_PLUS,
                object :
                    OnMultiItemAdapterListener<CamFeatureContainer, ItemFeatureResolutionSettingVH> {
                    override fun onCreate(
                        context: Context,
                        parent: ViewGroup,
                        viewType: Int
                    ): ItemFeatureResolutionSettingVH {
                        return ItemFeatureResolutionSettingVH(parent)
                    }

                    override fun onBind(
                        holder: ItemFeatureResolutionSettingVH,
                        position: Int,
                        item: CamFeatureContainer?
                    ) {
                        if (item == null) return
                        val binding = holder.binding
                        // Used for RESOLUTION, FRAMERATE and TL_FRAMERATE Select params; the left
                        // list shows item.param and the right list shows item.plus.
                        val param = item.param as EnumParam<NamedEnum>
                        binding.viewDivider.visibility =
                            if (item.isShowDividerLine) View.VISIBLE else View.GONE

                        // A new list adapter is created on every bind, so the highlighted entry
                        // always comes from param.currentPosition and not from any earlier click
                        // state.
                        val adapter = FeatureResolutionRvAdapter()
                        holder.binding.rvResolutionLeft.adapter = adapter
                        adapter.items = param.values
                        adapter.selectedPosition = param.currentPosition
                        // The title resource depends on both the param type and the camera,
                        // resolved by getParamTitleRes.
                        binding.tvTitleLeft.text = ResourceHelper.getString(context,
                            getParamTitleRes(
                                param.paramType,
                                param.pidTree.cameraType
                            )
                        )
                        Objects.toString(param.values)
                        Objects.toString(binding.tvTitleLeft.text)

                        //判断另外是否需要与这个param整合为一个Param
                        if ((item.plus as? EnumParam<*>)?.values?.isNotEmpty() == true) {
                            binding.rightLayout.visibility = View.VISIBLE
                        } else {
                            binding.rightLayout.visibility = View.GONE
                        }
                        // Whenever plus is non-null it is cast to EnumParam, even when the check
                        // above hid the right layout, so a non-null plus must be an EnumParam.
                        item.plus?.let { plus ->
                            val param = plus as EnumParam<*>
                            val adapter = FeatureResolutionRvAdapter()
                            holder.binding.rvResolutionRight.adapter = adapter

                            adapter.items = param.values
                            adapter.selectedPosition = param.currentPosition
                            binding.tvTitleRight.text = ResourceHelper.getString(context,
                                getParamTitleRes(
                                    param.paramType,
                                    param.pidTree.cameraType
                                )
                            )
                            val values = param.values
                            val currentIntValue = param.currentIntValue
                            Objects.toString(values)
                            // Clicks on the right list do nothing while the row is disabled or
                            // when the already highlighted entry is tapped again.
                            adapter.setOnItemClickListener { _, _, right ->
                                val adapter2 = adapter
                                if (item.enable) {
                                    if (adapter2?.selectedPosition == right) return@setOnItemClickListener
                                    // selectValueAt reports whether the index was accepted; on
                                    // false the param is not stored, nothing is sent and the
                                    // highlight stays put.
                                    val correctPosition = param.selectValueAt(right)
                                    if (!correctPosition) {
                                        return@setOnItemClickListener
                                    }
                                    // The changed plus is stored back and sent before the
                                    // highlight moves, so the list only shows a value that has
                                    // been sent.
                                    items[position].plus = param
                                    sendEnumParam(param)

                                    adapter2?.selectedPosition = right
                                }
                            }
                        }

                        // Same flow as the right list, except the changed param is stored as the
                        // row's main param.
                        adapter.setOnItemClickListener { _, _, left ->
                            val adapter2 = adapter
                            if (item.enable) {
                                if (adapter2?.selectedPosition == left) return@setOnItemClickListener
                                val correctPosition = param.selectValueAt(left)
                                if (correctPosition) {
                                    val pos = position
                                    items[pos].param = param
                                    sendEnumParam(param)

                                    adapter2?.selectedPosition = left
                                }
                            }
                        }
                        // Both lists are dimmed together, even when the right half is hidden.
                        binding.rvResolutionLeft.setEnabledWithAlpha(item.enable)
                        binding.rvResolutionRight.setEnabledWithAlpha(item.enable)
                    }
                })

            // Switch
            .addItemType(
                TYPE_SWITCH,
                object :
                    OnMultiItemAdapterListener<CamFeatureContainer, ItemParamSettingSwitchVH> {
                    override fun onCreate(
                        context: Context,
                        parent: ViewGroup,
                        viewType: Int
                    ): ItemParamSettingSwitchVH {
                        return ItemParamSettingSwitchVH(parent)
                    }

                    override fun onBind(
                        holder: ItemParamSettingSwitchVH,
                        position: Int,
                        item: CamFeatureContainer?
                    ) {
                        // The safe cast returns early for a null item or a param that is not a
                        // GeneralBooleanParam, so nothing is bound in those cases.
                        val param = item?.param as? GeneralBooleanParam ?: return
                        val binding = holder.binding

                        binding.tvTitle.visibility = View.GONE
                        binding.root.isEnabled = item.enable
                        binding.root.setEnabledWithAlpha(item.enable)
                        // The switch is enabled around the sync to param.currentValue and only
                        // then takes the row's enabled state.
                        binding.swAutoSet.isEnabled = true
                        if (binding.swAutoSet.isChecked != param.currentValue)
                            binding.swAutoSet.toggle(false)
                        binding.swAutoSet.isEnabled = item.enable
                        // listener: apply to param and send it
                        binding.swAutoSet.setOnCheckedChangeListener { view, isChecked ->
                            param.currentValue = isChecked
                            // The listener changes the param object that items already holds, so
                            // no write-back into items is needed before sending.
                            sendBooleanParam(param)
                        }
                        // setChecked runs after the new listener is attached, so any state change
                        // it makes is sent as well.
                        holder.binding.swAutoSet.setChecked(param.currentValue)
                        //设置title取自原参数名称
                        holder.binding.tvTitleParameter.text = ResourceHelper.getString(context,
                            param.paramType.nameResId
                        )
                        // Tip text is set only for param types that show a tip; the scroll view
                        // that holds it is hidden for all others.
                        if (item.param.paramType.isShowTip()) {
                            holder.binding.tvTip.text =
                                ResourceHelper.getString(context, item.param.paramType.tipResId())
                        }
                        binding.nestedScrollView.visibility =
                            if (item.param.paramType.isShowTip()) View.VISIBLE else View.GONE
                    }
                })

            // PickerList（多数 Enum 参数以列表滚轮展示）
            .addItemType(
                TYPE_PICKER_LIST,
                object :
                    OnMultiItemAdapterListener<CamFeatureContainer, ItemParamSettingListVH> {
                    override fun onCreate(
                        context: Context,
                        parent: ViewGroup,
                        viewType: Int
                    ): ItemParamSettingListVH {
                        return ItemParamSettingListVH(parent)
                    }

                    override fun onBind(
                        holder: ItemParamSettingListVH,
                        position: Int,
                        item: CamFeatureContainer?
                    ) {
                        val binding = holder.binding
                        Objects.toString(item?.param)
                        if (item == null) return
                        // Select params other than the resolution/framerate group and
                        // STARTRAIL_VIDEO_MODE are bound here as an expandable list row.
                        val param = item.param as EnumParam<NamedEnum>
                        binding.tvTitleParameter.visibility = View.GONE
                        binding.tvSubtitleParameter.text = param.title(context)
                        binding.tvResultParameter.text = param.subTitle(context)

                        // selected state reflects selectedPosition
                        binding.itemTopTitle.isSelected = position == selectedPosition


                        binding.root.isEnabled = item.enable
                        binding.itemTopTitle.setEnabledWithAlpha(item.enable)
                        // A disabled row is collapsed, and if it was the selected one,
                        // selectedPosition is cleared to -1 during the bind, so a disabled row
                        // never stays expanded.
                        if (!item.enable) {
                            binding.itemListPickLayout.visibility = View.GONE
                            if (selectedPosition==position) selectedPosition=-1
                        }

                        // Recomputed after the reset above: for a disabled row that was selected,
                        // selectedPosition is now -1, so the picker stays hidden.
                        binding.itemListPickLayout.visibility =
                            if (selectedPosition==position) View.VISIBLE else View.GONE

                        if (item.param.paramType.isShowTip()) {
                            binding.tvTip.text =
                                ResourceHelper.getString(context, item.param.paramType.tipResId())
                        }
                        // The tip is shown only while the row is expanded and its param type has a
                        // tip.
                        binding.nestedScrollView.visibility =
                            if (selectedPosition==position && item.param.paramType.isShowTip()) View.VISIBLE else View.GONE
                        // listener
                        binding.itemListPickLayout.setCamParam(param)
                        // A pick updates the summary text right away, sends the new value, then
                        // stores it back only if the row at this position still has the same
                        // pidTree.
                        binding.itemListPickLayout.listener = object :
                            ListHorizontalPickerLayout.OnTapGearPickerListener {
                            override fun onGearPicked(newParam: EnumParam<NamedEnum>) {
                                Objects.toString(newParam)
                                binding.tvResultParameter.text =
                                    ResourceHelper.getString(context, newParam.currentValue.nameResId)
                                sendEnumParam(newParam)
                                if (items.size > position && items[position].param.pidTree == newParam.pidTree) {
                                    items[position].param = newParam
                                }
                            }
                        }
                    }
                })
             // PickerList（多数 Enum 参数以列表滚轮展示）
            .addItemType(
                TYPE_SWITCH,
                object :
                    OnMultiItemAdapterListener<CamFeatureContainer, ItemParameterListVH> {
                    override fun onCreate(
                        context: Context,
                        parent: ViewGroup,
                        viewType: Int
                    ): ItemParameterListVH {
                        return ItemParameterListVH(parent)
                    }

                    override fun onBind(
                        holder: ItemParameterListVH,
                        position: Int,
                        item: CamFeatureContainer?
                    ) {
                        // Binds an expandable list row with a title and subtitle, using
                        // ListPickerLayout instead of the horizontal picker.
                        val binding = holder.binding

                        // A null item skips all content binding, but the bottom margin below is
                        // still applied.
                        if (item != null) {
                            val param = item.param as EnumParam<NamedEnum>
                            binding.tvTitleParameter.text = param.title(context)

                            binding.ivParameter.visibility = View.GONE
                            binding.tvSubtitleParameter.text = param.subTitle(context)
                            binding.root.setEnabledWithAlpha(item.enable)
                            // reflect enable/disable
                            binding.root.isEnabled = item.enable
                            // The title gets the enabled flag as well as the root, so a disabled
                            // row's header ignores input.
                            binding.itemTopTitle.isEnabled = item.enable

                            // checked state follows selectedPosition
                            binding.itemTopTitle.isSelected = (position == selectedPosition)

                            // show/hide picker based on enabled & selected
                            binding.itemListPickLayout.visibility =
                                if (item.enable && selectedPosition == position) View.VISIBLE else View.GONE

                            // set picker param and listener
                            binding.itemListPickLayout.setCamParam(param)
                            // Same flow as the other list row: update the subtitle, send, then
                            // write back only when the pidTree at this position still matches.
                            binding.itemListPickLayout.listener = object :
                                ListPickerLayout.OnTapGearPickerListener {
                                override fun onGearPicked(newParam: EnumParam<NamedEnum>) {
                                    binding.tvSubtitleParameter.text =
                                        ResourceHelper.getString(context, newParam.currentValue.nameResId)
                                    sendEnumParam(newParam)
                                    if (items.size > position && items[position].param.pidTree == newParam.pidTree) {
                                        items[position].param = newParam
                                    }
                                }
                            }
                        }
                        // 底部 margin 处理
                        binding.root.apply {
                            // The margin goes on the row root here, because this holder has no
                            // separate root layout.
                            val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
                            val bottomPx = if (position == itemCount - 1) 20f else 0f
                            layoutParams.bottomMargin =
                                (bottomPx * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                            this.layoutParams = layoutParams
                        }

                    }
                })

            .onItemViewType { position, list ->
                val param = list[position].param ?: return@onItemViewType 100
                // Gear maps to the ruler and Slider to the slider. Select splits by paramType:
                // resolution and framerates use the two-list row, STARTRAIL_VIDEO_MODE uses
                // TYPE_SWITCH, and every other Select uses the picker list. Any other layout type
                // also maps to TYPE_SWITCH.
                when (param.settingLayoutType) {
                    ParamSettingLayoutType.Gear -> return@onItemViewType TYPE_GEAR_RULER
                    ParamSettingLayoutType.Slider -> return@onItemViewType TYPE_SLIDER
                    ParamSettingLayoutType.Select -> if (param.paramType == ParamType.RESOLUTION || param.paramType == ParamType.FRAMERATE || param.paramType == ParamType.TL_FRAMERATE) {
                        return@onItemViewType TYPE_RESOLUTION_WITH_PLUS
                    } else if (param.paramType == ParamType.STARTRAIL_VIDEO_MODE) {
                        return@onItemViewType TYPE_SWITCH

                    } else {
                        return@onItemViewType TYPE_PICKER_LIST
                    }

                    // 未知参数回退为列表
                    else -> return@onItemViewType TYPE_SWITCH
                }
            }
    }


    /**
     * Tele cameras get their own resolution and framerate titles. For example, Tele with
     * TL_FRAMERATE returns camera_general_184, while any other camera with RESOLUTION returns
     * camera_general_185. Param types outside these fall back to camera_video_1.
     */
    fun getParamTitleRes(param: ParamType, cameraType: CameraType): Int {
        if (cameraType == CameraType.Tele) {
            if (param == ParamType.RESOLUTION) return StringResourceIds.camera_general_183
            else if (param == ParamType.FRAMERATE || param == ParamType.TL_FRAMERATE) return StringResourceIds.camera_general_184
            else return StringResourceIds.camera_video_1
        }
        if (param == ParamType.RESOLUTION) return StringResourceIds.camera_general_185
        if (param == ParamType.FRAMERATE || param == ParamType.TL_FRAMERATE) return StringResourceIds.camera_general_186
        return StringResourceIds.camera_video_1
    }


    /**
     * Posting runs notifyItemChanged on a later pass of the RecyclerView's message queue rather
     * than during the current bind or layout. The range is checked when the posted block runs,
     * because the item count may have changed in the meantime.
     */
    fun refreshItemDeferred(position: Int) {
        recyclerView.post {
            if (position in 0 until itemCount) {
                notifyItemChanged(position)
            }
        }
    }

    // Send helpers
    fun sendBooleanParam(param: GeneralBooleanParam) {
        param.pidTree.cameraId
        param.toString()
        val wsManager = MyWsManager.getInstance()
        // If getInstance returns null, the change is dropped with no error, while the param the
        // caller already changed keeps its new value.
        wsManager?.sendBytes(WsSetGeneralBooleanParamReq(param).wsPacketByteString)
    }

    fun sendEnumParam(param: EnumParam<*>) {
        param.pidTree.cameraId
        param.toString()
        val wsManager = MyWsManager.getInstance()
        // Works like sendBooleanParam, but builds an enum request, so both the main param and plus
        // of the resolution row go through here.
        wsManager?.sendBytes(WsSetEnumParamReq(param).wsPacketByteString)
    }

    fun sendIntParam(param: GeneralIntParam) {
        param.pidTree.cameraId
        param.toString()
        val wsManager = MyWsManager.getInstance()
        // Works like sendBooleanParam, but builds an int request, used by the ruler and by int
        // slider changes.
        wsManager?.sendBytes(WsSetGeneralIntParamReq(param).wsPacketByteString)
    }

    // 公有方法便于外部控制选中
    fun getSelectedPosition(): Int = selectedPosition
    /**
     * Selecting the current position is a no-op, so to collapse the open row a caller must pass
     * another position, such as -1. Example: with row 2 selected, selectPosition(5) rebinds rows 2
     * and 5; selectPosition(-1) rebinds only row 2, because -1 fails the range check.
     */
    fun selectPosition(position: Int) {
        if (position == selectedPosition) return
        val oldSelected = selectedPosition
        selectedPosition = position

        // Both rows are refreshed through the deferred path, so the old row collapses and the new
        // one expands on their next bind, which reads selectedPosition.
        if (oldSelected in 0 until itemCount) {
            refreshItemDeferred(oldSelected)
        }
        if (position in 0 until itemCount) {
            refreshItemDeferred(position)
        }
    }
}
