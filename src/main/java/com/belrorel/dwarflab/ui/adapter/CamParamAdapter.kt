/*
 * Drives a multi-type RecyclerView list of camera parameter rows. onItemViewType maps each
 * CamParamContainer's settingLayoutType to a view type, and one listener per type binds its row,
 * expanding the control panel only on the enabled row at selectedPosition. User edits come back
 * through per-row listener objects or inline switch handlers into the send methods, which encode a
 * WebSocket request for MyWsManager; the listeners then write the new param into items at the
 * bound position. Switch rows need bindLifecycleOwner first, since their request runs in that
 * owner's lifecycleScope, and every row refresh is posted to the RecyclerView.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.chad.library.adapter.base.BaseMultiItemAdapter
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.ParamSettingLayoutType
import com.belrorel.dwarflab.data.bean.capture.AutoModeParam
import com.belrorel.dwarflab.data.bean.capture.AutoSetParam
import com.belrorel.dwarflab.data.bean.capture.CamParamContainer
import com.belrorel.dwarflab.data.bean.capture.EnumParam
import com.belrorel.dwarflab.data.bean.capture.ExposureParam
import com.belrorel.dwarflab.data.bean.capture.FilterType
import com.belrorel.dwarflab.data.bean.capture.GainParam
import com.belrorel.dwarflab.data.bean.capture.GeneralBooleanParam
import com.belrorel.dwarflab.data.bean.capture.GeneralIntParam
import com.belrorel.dwarflab.data.bean.capture.GeneralParam
import com.belrorel.dwarflab.data.bean.capture.NamedEnum
import com.belrorel.dwarflab.data.bean.capture.ParamType
import com.belrorel.dwarflab.data.bean.capture.WhiteBalanceParam
import com.belrorel.dwarflab.data.bean.ws.request.WsSetAutoSetParamsReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetEnumParamReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetExposureParamReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetGainParamReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetGeneralIntParamReq
import com.belrorel.dwarflab.data.bean.ws.request.WsSetWBParamReq
import com.belrorel.dwarflab.data.bean.ws.request.updateGeneralBooleanParam
import com.belrorel.dwarflab.data.websocket.shootingmode.ShootingModeWsResponseHandle
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.net.websocket.MyWsManager
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemParamSettingSwitchVH
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemParameterAutoSetNewVH
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemParameterListVH
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemParameterQuickVH
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemParameterRulerSliderVH
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemParameterSliderVH
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemParameterTipVH
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemParameterWhiteBalanceVH
import com.belrorel.dwarflab.ui.fragment.dialog.showToast

import kotlin.math.roundToInt

import kotlinx.coroutines.launch

import unnamed.CameraParamUpdater
import unnamed.DeviceManager
import unnamed.DevicePrefs
import unnamed.DrawableIds
import unnamed.NdFilterManager
import unnamed.ShootingModeCoordinator
import unnamed.StringResourceIds
import unnamed.ViewExtensionsKt
import unnamed.getParam
import unnamed.setEnabledWithAlpha
import unnamed.AppLog
import unnamed.ResourceHelper
import com.belrorel.dwarflab.utils.ToastUtils
import com.belrorel.lib_base.BaseApp
class CamParamAdapter: BaseMultiItemAdapter<CamParamContainer>() {

    /**
     * -1 means no row is expanded. Any value outside 0 until itemCount leaves every row collapsed,
     * because each bind compares its own position with this value.
     */
    private var selectedPosition = -1

    /**
     * Set only through bindLifecycleOwner. Switch rows launch their request coroutine in this
     * owner's lifecycleScope, and gear rows pass it to their layout; while it is null, the switch
     * handler returns without sending.
     */
    var lifecycleOwner: LifecycleOwner? = null
        private set

    /**
     * View type ids returned by onItemViewType. The auto-set row uses 0 directly, with no named
     * constant.
     */
    companion object {
        const val ItemTypeRuler = 1
        const val ItemTypeSlider = 2
        const val ItemTypeWB = 3
        const val ItemTypeList = 4
        const val ItemTypeQuickParam = 5
        const val ItemTypeTip = 6
        const val ItemTypeSwitch = 7

    }

    /**
     * Called when a quick-param row is tapped; the adapter leaves the handling to whoever sets
     * this.
     */
    var onQuickClick: (() -> Unit)? = null
    /**
     * Called from the right icon of the SHO split view shown in stack-count slider rows.
     */
    var onRightIconClick: (() -> Unit)? = null
    /**
     * Drops refreshes for positions that no longer exist, such as -1 or an index past the end
     * after the list shrinks.
     */
    private fun notifyItemIfValid(position: Int) {
        if (position in 0 until itemCount) {
            notifyItemChanged(position)
        }
    }

    /**
     * Posted rather than called directly, so it can be used from inside a bind or a checked-change
     * callback. The bounds check runs when the posted action executes, against the item count at
     * that moment.
     */
    fun refreshItemAt(position: Int) {
        recyclerView.post { notifyItemIfValid(position) }
    }

    /**
     * Maps a parameter type to its row icon. The three stack and burst count types share one icon,
     * and any type not listed falls back to the brightness icon.
     */
    fun getIconResId(type: ParamType) = when (type) {
        //基础
        ParamType.BRIGHTNESS -> DrawableIds.icon_function_general_parameter_brightness
        ParamType.CONTRAST -> DrawableIds.icon_function_general_parameter_contrast
        ParamType.HUE -> DrawableIds.icon_function_general_parameter_hue
        ParamType.SATURATION -> DrawableIds.icon_function_general_parameter_saturation
        ParamType.SHARPNESS -> DrawableIds.icon_function_general_parameter_sharpen
        //影像
        ParamType.PREVIEW_QUALITY -> DrawableIds.icon_function_general_parameter_preview
        //曝光
        ParamType.GAIN -> DrawableIds.icon_function_general_parameter_gain
        ParamType.WB -> DrawableIds.icon_function_general_parameter_wb
        ParamType.EXP -> DrawableIds.icon_function_general_parameter_shutter
        //滤镜
        ParamType.FILTER_TYPE -> DrawableIds.icon_function_general_parameter_filter


        ParamType.STACK_MOSAIC_COUNT,
        ParamType.BURST_COUNT,
        ParamType.STACK_COUNT -> DrawableIds.icon_function_general_parameter_astro_current

        else -> DrawableIds.icon_function_general_parameter_brightness
    }
    /**
     * Registers one bind listener per view type plus the view-type resolver. Holders are recycled
     * between positions, so each onBind resets every piece of row state it uses: listeners,
     * visibility, enabled state and margin.
     */
    init {
        addItemType(0,
            object : BaseMultiItemAdapter.OnMultiItemAdapterListener<CamParamContainer, ItemParameterAutoSetNewVH> {
                //自动设置
                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemParameterAutoSetNewVH {
                    return ItemParameterAutoSetNewVH(parent)
                }

                override fun onBind(holder: ItemParameterAutoSetNewVH, position: Int, item: CamParamContainer?) {
                    holder.binding.apply {
                        item?.let {
                                // 先清掉监听，避免 isChecked 被改动时触发
                                swAutoSet.setOnCheckedChangeListener(null)

                                // onItemViewType returns 0 only for the AutoSet layout type, so
                                // rows of this type are expected to hold an AutoSetParam.
                                val param = it.param as AutoSetParam
                                param.let { autoParam -> AppLog.d("CamParameterRvAdapter", "autoParam:${autoParam.toString()}") }
                                // Current shooting mode from the mode list, passed as
                                // shootingModeType; it is null while the mode list has no value.
                                val shootingTech = ShootingModeWsResponseHandle.modeList.value?.shootingType

                                // 1. 获取当前设备 ID
                                val currentId = DeviceManager.getCurrentDeviceId()

                                // 2. 根据当前设备 ID，调用 ParamType 的 tipResId，获取对应当前设备的提示文本资源 ID
                                val tipId = param.paramType.tipResId(
                                    shootingModeType = shootingTech,
                                    deviceId = currentId,
                                    shootingTech = param.shootingTech,
                                    cameraType = param.cameraType
                                )
                                // Logging only; none of these values reach the bound views.
                                App.run {
                                    val connectingDeviceId = appViewModel.connectingDeviceId.value
                                    val connectedDeviceId = appViewModel.connectedDeviceId.value

                                    val paramModeKey = param.shootingMode
                                    val paramTechKey = param.shootingTech
                                    val paramCameraKey = param.cameraType

                                    AppLog.l("CamParameterRvAdapter", "autoParamTip deviceId=$currentId connectingDeviceId=$connectingDeviceId connectedDeviceId=$connectedDeviceId mode=$shootingTech paramMode=$paramModeKey tech=$paramTechKey camera=$paramCameraKey key=${this@CamParamAdapter.context.resources.getResourceEntryName(tipId)}")
                                }
                                // 3. 设置 TextView 显示最新提示文本
                                tvTip.text = ResourceHelper.getString(context, tipId)
                                tvTitleParameter.text = param.title(context)
                                //设置是否可用
                                root.isEnabled = it.isEnable
                                rootLayout.setEnabledWithAlpha(it.isEnable)
                                // The switch is enabled during the state sync and set to the row's
                                // real enabled state right after, so the sync runs with the switch
                                // enabled even on a disabled row.
                                swAutoSet.isEnabled = true
                                // 再设置为正确状态（只有不一致才动一次，避免无谓动画）
                                if (swAutoSet.isChecked != param.isAuto){
                                    swAutoSet.toggle(false)
                                }


                                swAutoSet.isEnabled = it.isEnable
                                // 再绑定监听
                                swAutoSet.setOnCheckedChangeListener { buttonView, isChecked ->
                                    // 用户操作才真正生效
                                    val old = param.isAuto
                                    param.isAuto = isChecked
                                    val success = sendAutoSetParam(param)
                                    if (success){
                                        // The preference and the coordinator are updated only
                                        // after a successful send.
                                        DevicePrefs.INSTANCE.setAutoSetAstronomyParameters(isChecked)
                                        ShootingModeCoordinator.applyAutoSet(param,isChecked)
                                    }else{
                                        param.isAuto = old
                                        // position is the value captured at bind time; if rows
                                        // moved since then, the refresh targets whatever row now
                                        // sits at that index.
                                        refreshItemAt(position)
                                    }
                                }
                            }
                        rootLayout.run {
                            val lp = layoutParams as ViewGroup.MarginLayoutParams
                            val resources = BaseApp.appContext.resources
                            val displayMetrics: DisplayMetrics = resources.displayMetrics
                            val density = displayMetrics.density
                            // Only the last row gets a 20dp bottom margin, converted to pixels
                            // with rounding. At density 2.75, 20 * 2.75 + 0.5 = 55.5, which
                            // truncates to 55 px; every other row gets 0. The margin is written on
                            // every bind so a recycled former last row loses it.
                            lp.bottomMargin = ((if (position == itemCount -1) 20f else 0f) * density + 0.5f).toInt()
                            layoutParams = lp
                        }

                    }
                }

                })
            .addItemType(ItemTypeWB,
                object : BaseMultiItemAdapter.OnMultiItemAdapterListener<CamParamContainer, ItemParameterWhiteBalanceVH> {
                    //白平衡
                    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemParameterWhiteBalanceVH {
                        return ItemParameterWhiteBalanceVH(parent)
                    }

                    override fun onBind(holder: ItemParameterWhiteBalanceVH, position: Int, item: CamParamContainer?) {
                        holder.binding.apply {
                            // The run is labelled wb so the nested layout's setCamParam gets the
                            // WhiteBalanceParam itself instead of the inner receiver.
                            if (item != null) (item.param as WhiteBalanceParam).run wb@{
                                tvTitleParameter.text = title(context)
                                ivParameter.setImageResource(getIconResId(paramType))
                                tvSubtitleParameter.text = subTitle(context)
                                root.setEnabledWithAlpha(item.isEnable)
                                root.isEnabled = item.isEnable

                                //是否选中
                                itemTopTitle.isEnabled = item.isEnable
                                // Only the expanded row shows its title as selected.
                                itemTopTitle.isSelected = position == selectedPosition

                                itemWhiteBalanceLayout.run {
                                    // The panel opens only when the row is both enabled and
                                    // selected, so a disabled selected row stays collapsed.
                                    visibility= if (item.isEnable && selectedPosition == position ) View.VISIBLE else View.GONE
                                    setCamParam(this@wb)
                                    // A new listener per bind captures this binding and position,
                                    // so callbacks update this row's subtitle and write back to
                                    // the slot it was bound at.
                                    listener = WhiteBalanceListener(this@apply, this@CamParamAdapter, position)
                                }

                            }

                            root.run {
                                val lp = layoutParams as ViewGroup.MarginLayoutParams
                                val resources = BaseApp.appContext.resources
                                val displayMetrics: DisplayMetrics = resources.displayMetrics
                                val density = displayMetrics.density
                                lp.bottomMargin = ((if (position == itemCount -1) 20f else 0f) * density + 0.5f).toInt()
                                layoutParams = lp
                            }



                        }
                    }




                    })
            .addItemType(ItemTypeQuickParam,
                object : BaseMultiItemAdapter.OnMultiItemAdapterListener<CamParamContainer, ItemParameterQuickVH> {
                    //快速设置
                    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemParameterQuickVH {
                        return ItemParameterQuickVH(parent)
                    }

                    override fun onBind(holder: ItemParameterQuickVH, position: Int, item: CamParamContainer?) {
                        if (item == null) return
                        holder.binding.apply {
                            val isEnable = item.isEnable
                            root.setEnabledWithAlpha(isEnable)
                            rootRl.isEnabled = isEnable
                            root.isEnabled = isEnable
                            // Because root is disabled above for disabled rows, Android does not
                            // deliver their taps, so only enabled rows reach onQuickClick.
                            root.setOnClickListener {
                                onQuickClick?.invoke()
                            }

                        }
                    }
                    })
            .addItemType(ItemTypeList,
                object : BaseMultiItemAdapter.OnMultiItemAdapterListener<CamParamContainer, ItemParameterListVH> {
                    //列表选择单位
                    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemParameterListVH {
                        return ItemParameterListVH(parent)
                    }

                    override fun onBind(holder: ItemParameterListVH, position: Int, item: CamParamContainer?) {
                        holder.binding.apply {
                            // The unchecked cast relies on Select rows holding an EnumParam. The
                            // subtitle shows the name resource of the current enum value.
                            if (item != null) (item.param as EnumParam<NamedEnum>).run enumParam@{

                                //标题
                                tvTitleParameter.text = title(context)
                                ivParameter.setImageResource(getIconResId(paramType))
                                //副标题
                                tvSubtitleParameter.text = ResourceHelper.getString(context, currentValue.itemNameResId)

                                root.setEnabledWithAlpha(item.isEnable)
                                root.isEnabled = item.isEnable
                                //是否选中
                                itemTopTitle.isEnabled = item.isEnable
                                itemTopTitle.isSelected = position == selectedPosition
                                //选择框
                                itemListPickLayout.run {
                                    // Same rule as the other expandable rows: the picker is
                                    // visible only for the enabled, selected row.
                                    visibility = if ( item.isEnable && selectedPosition == position) View.VISIBLE else View.GONE
                                    setCamParam(this@enumParam)
                                    listener = GearPickerListener(this@apply, this@CamParamAdapter, position)
                                }

                            }

                            root.run {
                                val lp = layoutParams as ViewGroup.MarginLayoutParams
                                val resources = BaseApp.appContext.resources
                                val displayMetrics: DisplayMetrics = resources.displayMetrics
                                val density = displayMetrics.density
                                lp.bottomMargin = ((if (position == itemCount -1) 20f else 0f) * density + 0.5f).toInt()
                                layoutParams = lp
                            }





                        }
                    }




                    })
            .addItemType(ItemTypeSlider,
                object : BaseMultiItemAdapter.OnMultiItemAdapterListener<CamParamContainer, ItemParameterSliderVH> {
                    //滑动
                    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemParameterSliderVH {
                        return ItemParameterSliderVH(parent)
                    }

                    override fun onBind(holder: ItemParameterSliderVH, position: Int, item: CamParamContainer?) {
                        holder.binding.apply {
                            if (item != null) {
                            val param = item.param as GeneralParam
                            param.run {
                                //标题
                                tvTitleParameter.text = title(context)
                                ivParameter.setImageResource(getIconResId(paramType))
                                //副标题
                                tvSubtitleParameter.text = subTitle(context)
                                root.isEnabled = item.isEnable
                                root.setEnabledWithAlpha(item.isEnable)
                                //是否选中
                                itemTopTitle.isEnabled = item.isEnable
                                itemTopTitle.isSelected = position == selectedPosition
                                itemFeatureSlider.run {
                                    this@run.visibility = if (item.isEnable && selectedPosition == position) View.VISIBLE else View.GONE
                                    // The listener is cleared before setFeatureParam, so any
                                    // callback the slider makes while loading the param reaches no
                                    // listener. A new listener is attached afterwards.
                                    listener = null
                                    setFeatureParam(param)
                                    listener = SliderParamListener(
                                        binding = this@apply,
                                        adapter = this@CamParamAdapter,
                                        position = position,
                                        decimalPlaces = 10,
                                        param = param
                                    )
                                }
                                // Finds the camera entry matching this param's camera id in the
                                // latest CameraParamUpdater data. It is null when there is no data
                                // or no match, which makes isFilterSho false.
                                val controller =
                                    CameraParamUpdater.getCurrentData()
                                        ?.cameraParams
                                        ?.firstOrNull { it.cameraId.camId == param.pidTree.cameraId }
                                // True only when that camera's filter-type parameter is currently
                                // set to FILTER_SHO.
                                val isFilterSho = (controller
                                    ?.generalParams
                                    ?.let { CameraParamUpdater.findFilterTypeParam(it) }
                                    ?.currentValue == FilterType.FILTER_SHO)
                                // 条件都命中才显示
                                val showAdjust = isFilterSho && (param.paramType == ParamType.STACK_COUNT ||
                                        param.paramType == ParamType.STACK_MOSAIC_COUNT) && itemFeatureSlider.isVisible

                                root.run {
                                    shoAdjustViewLine.isGone = !showAdjust
                                    shoAdjustView.isGone = !showAdjust
                                }

                                if (showAdjust) {
                                    // Cleared before total and setValues, so the programmatic
                                    // values are not handled as a change.
                                    shoAdjustView.onChangedListener = null
                                    shoAdjustView.onRightIconClickListener = { onRightIconClick?.invoke() }
                                    // The split total is the stack count itself, or 998 when param
                                    // is not a GeneralIntParam.
                                    shoAdjustView.total = ((param as? GeneralIntParam)?.currentValue ?: 998).toDouble()
                                    // Stored ratios are in tenths: a stored 7 becomes 0.7. A
                                    // missing ratio parameter defaults to 10, which becomes 1.0.
                                    shoAdjustView.setValues(
                                        (findIntParam(ParamType.STACK_SO_RATIO,param)?.currentValue ?: 10)/10.0,
                                        ( findIntParam(ParamType.STACK_HO_RATIO,param)?.currentValue ?: 10)/10.0
                                    )

                                    // Only user-driven changes are sent. applySliderValues is
                                    // given 10 so it reverses the division above, turning 0.7 back
                                    // into 7.
                                    shoAdjustView.onChangedListener = { fromUser, so, ho ->
                                        if (fromUser){
                                            applySliderValues(10,param, so, ho)
                                        }

                                    }
                                }else{
                                    // Cleared when the view is hidden so a recycled holder keeps
                                    // no callbacks tied to another row's param.
                                    shoAdjustView.onChangedListener = null
                                    shoAdjustView.onRightIconClickListener = null
                                }



                            }
                            }
                            root.run {
                                val lp = layoutParams as ViewGroup.MarginLayoutParams
                                val resources = BaseApp.appContext.resources
                                val displayMetrics: DisplayMetrics = resources.displayMetrics
                                val density = displayMetrics.density
                                lp.bottomMargin = ((if (position == itemCount - 1) 20f else 0f) * density + 0.5f).toInt()
                                layoutParams = lp
                            }


                        }
                    }

                    })
            .addItemType(ItemTypeRuler,
                object : BaseMultiItemAdapter.OnMultiItemAdapterListener<CamParamContainer, ItemParameterRulerSliderVH> {
                    //档位
                    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemParameterRulerSliderVH {
                        return ItemParameterRulerSliderVH(parent)
                    }

                    override fun onBind(holder: ItemParameterRulerSliderVH, position: Int, item: CamParamContainer?) {
                        holder.binding.apply {

                            // Stops before touching any view when the item is null.
                            val param = item?.param ?: return
                            // 传入 lifecycleOwner
                            lifecycleOwner?.let { owner ->
                                itemAutoGearLayout.setLifecycleOwner(owner)
                            }
                            root.isEnabled = item.isEnable
                            root.setEnabledWithAlpha(item.isEnable)
                            //是否选中
                            itemTopTitle.isEnabled = item.isEnable
                            itemTopTitle.isSelected = position == selectedPosition
                            //标题
                            tvTitleParameter.text = param.title(context)
                            //ICON
                            ivParameter.setImageResource(getIconResId(param.paramType))
                            //副标题
                            tvSubtitleParameter.text = param.subTitle(context)

                            itemAutoGearLayout.run {
                                this@run.visibility = if (item.isEnable && selectedPosition == position) View.VISIBLE else View.GONE
                                // Gear rows, and unknown layout types that onItemViewType also
                                // maps here, are expected to hold an AutoModeParam.
                                setCameraParam(param as AutoModeParam)
                                listener = AutoGearListener(this@apply, this@CamParamAdapter, position)
                            }

                            root.run {
                                val lp = layoutParams as ViewGroup.MarginLayoutParams
                                val resources = BaseApp.appContext.resources
                                val displayMetrics: DisplayMetrics = resources.displayMetrics
                                val density = displayMetrics.density
                                lp.bottomMargin = ((if (position == itemCount -1) 20f else 0f) * density + 0.5f).toInt()
                                layoutParams = lp
                            }

                        }
                    }




                    })
            .addItemType(ItemTypeTip,
                object : BaseMultiItemAdapter.OnMultiItemAdapterListener<CamParamContainer, ItemParameterTipVH> {
                    //提示
                    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemParameterTipVH {
                        return ItemParameterTipVH(parent)
                    }

                    override fun onBind(holder: ItemParameterTipVH, position: Int, item: CamParamContainer?) {
                        holder.binding.apply {

                            if (item != null) {
                                tvTip.text = item.param.title(context)
                                root.isEnabled = item.isEnable
                            }
                            root.run {
                                val lp = layoutParams as ViewGroup.MarginLayoutParams
                                val resources = BaseApp.appContext.resources
                                val displayMetrics: DisplayMetrics = resources.displayMetrics
                                val density = displayMetrics.density
                                // Same last-row margin rule as the other rows; here the 20 is an
                                // Int multiplied by the Float density.
                                lp.bottomMargin = ((if (position == itemCount -1) 20 else 0) * density + 0.5f).toInt()
                                layoutParams = lp
                            }


                        }
                    }



                    })
            .addItemType(ItemTypeSwitch,
                object : BaseMultiItemAdapter.OnMultiItemAdapterListener<CamParamContainer, ItemParamSettingSwitchVH> {
                    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemParamSettingSwitchVH {
                        return ItemParamSettingSwitchVH(parent)
                    }

                    override fun onBind(holder: ItemParamSettingSwitchVH, position: Int, item: CamParamContainer?) {

                        // Rows whose param is not a GeneralBooleanParam are left unbound.
                        val param = (item ?: return).param as? GeneralBooleanParam ?: return
                        // Every bind of an ND filter row pushes the shown value into
                        // NdFilterManager for that camera type, so the manager follows whatever
                        // the list currently displays.
                        if (param.paramType == ParamType.ND_FILTER) {
                            NdFilterManager.setNdFilterEnabled(param.pidTree.cameraType, param.currentValue)
                        }

                        holder.binding.apply {
                            tvTitle.visibility = View.GONE
                            tvTitleParameter.text = param.title(context)
                            tvTip.text = ResourceHelper.getString(context, param.paramType.tipResId())
                            root.isEnabled = item.isEnable
                            root.setEnabledWithAlpha(item.isEnable)

                            // 1. 解绑监听 + 状态对齐
                            swAutoSet.setOnCheckedChangeListener(null)
                            swAutoSet.isEnabled = true
                            if (swAutoSet.isChecked != param.currentValue) {
                                swAutoSet.toggle(false)
                            }
                            swAutoSet.isEnabled = item.isEnable

                            // 2. 绑定网络写交互
                            swAutoSet.setOnCheckedChangeListener { _, isChecked ->
                                val owner = lifecycleOwner ?: return@setOnCheckedChangeListener
                                val oldValue = param.currentValue
                                // Disabled while the request runs, to block further toggles. Both
                                // outcomes end with refreshItemAt, whose rebind restores the
                                // enabled state from item.isEnable.
                                swAutoSet.isEnabled = false
                                owner.lifecycleScope.launch {
                                    val exp = param.paramType == ParamType.ND_FILTER
                                    val req = updateGeneralBooleanParam(param.paramId, isChecked)
                                    // A null result, or a reply whose value differs from the
                                    // requested one, counts as failure. The old value and ND state
                                    // are restored, a toast is shown, and the rebind moves the
                                    // switch back.
                                    if (req == null || req.value != isChecked) {
                                        param.currentValue = oldValue
                                        if (exp) {
                                            NdFilterManager.setNdFilterEnabled(param.pidTree.cameraType,oldValue)
                                        }
                                        ToastUtils.show(context, ResourceHelper.getString(context, StringResourceIds.camera_video_6))
                                        refreshItemAt(position)
                                        return@launch
                                    }

                                    // 3. 同步更新 param 与 NdFilterManager
                                    param.currentValue = isChecked
                                    if (exp) {
                                        NdFilterManager.setNdFilterEnabled(param.pidTree.cameraType, isChecked)
                                    }

                                    // 4. 刷新集合缓存
                                    if (items.size > position && items[position].param?.pidTree == param.pidTree) {
                                        // The guard covers the list having shrunk or reordered
                                        // while the request was running. The slot receives a copy
                                        // holding the confirmed value.
                                        items[position].param = param.copy(currentValue = isChecked)
                                    }

                                    // 5. 刷新该条目
                                    refreshItemAt(position)
                                }
                            }

                            root.run {
                                val lp = layoutParams as ViewGroup.MarginLayoutParams
                                val resources = BaseApp.appContext.resources
                                val displayMetrics: DisplayMetrics = resources.displayMetrics
                                val density = displayMetrics.density
                                lp.bottomMargin = ((if (position == itemCount -1) 20f else 0f) * density + 0.5f).toInt()
                                layoutParams = lp
                            }
                        }
                    }
                    })
            .onItemViewType { position, list ->
                val param = list[position].param
                // A container whose param is null gets type 100 instead of going through the
                // layout-type mapping.
                if (param==null){
                    100
                } else {
                    // Read only for the log line below.
                    val layoutType = param.settingLayoutType
                    param.run {
                        AppLog.d("CamParameterRvAdapter", "camParam:$this    type$layoutType")


                    }
                    // Preset and QuickParams share the quick-param row and AutoSet uses type 0.
                    // Any layout type not listed falls back to the gear row.
                    when (param.settingLayoutType) {
                        ParamSettingLayoutType.Preset -> ItemTypeQuickParam
                        ParamSettingLayoutType.Slider -> ItemTypeSlider
                        ParamSettingLayoutType.WhiteBalance -> ItemTypeWB
                        ParamSettingLayoutType.QuickParams -> ItemTypeQuickParam
                        ParamSettingLayoutType.Select -> ItemTypeList
                        ParamSettingLayoutType.AutoSet -> 0
                        ParamSettingLayoutType.Gear -> ItemTypeRuler
                        ParamSettingLayoutType.Tip -> ItemTypeTip
                        ParamSettingLayoutType.Switch -> ItemTypeSwitch
                        else -> ItemTypeRuler
                    }
                }
            }


    }

    /**
     * 获取 selectedPosition
     */
    fun getSelectedItemPosition() = selectedPosition

    fun bindLifecycleOwner(owner: LifecycleOwner) {
        // Rows are not rebound here, so gear rows that are already on screen receive the owner
        // only at their next bind.
        lifecycleOwner = owner
    }

    /**
     * 发送自动设置参数
     */
    fun sendAutoSetParam(param: AutoSetParam): Boolean {
        // Returns false when there is no MyWsManager instance; otherwise it returns whatever
        // sendBytes reports. The auto-set switch relies on this result to decide whether to roll
        // back.
        AppLog.d("CamParameterRvAdapter", "sendAutoSetParam:$param")
        return MyWsManager.getInstance()?.sendBytes(WsSetAutoSetParamsReq(param).wsPacketByteString) ?: false
    }

    /**
     * 发送列表选择参数
     */
    fun sendEnumParam(param: EnumParam<NamedEnum>) {
        // The send result is discarded and nothing is rolled back, so callers store the param in
        // items whether or not it went out.
        AppLog.d("CamParameterRvAdapter", "sendEnumParam:${param.pidTree.cameraId} $param")
        val manager = MyWsManager.getInstance()
        manager?.sendBytes(WsSetEnumParamReq(param).wsPacketByteString)
    }

    /**
     * 发送曝光／增益／白平衡 参数函数
     */
    fun sendAutoModeParam(item: AutoModeParam) {
        // Picks the request encoder from the param's concrete class. Any other AutoModeParam
        // subtype is only logged and not sent, while callers still store it in items afterwards.
        when (item) {
            is ExposureParam -> {
                MyWsManager.getInstance()?.sendBytes(WsSetExposureParamReq(item).wsPacketByteString)
            }

            is GainParam -> {
                MyWsManager.getInstance()?.sendBytes(WsSetGainParamReq(item).wsPacketByteString)
            }

            is WhiteBalanceParam -> {
                MyWsManager.getInstance()?.sendBytes(WsSetWBParamReq(item).wsPacketByteString)
                AppLog.d("CamParameterRvAdapter", "sendAutoModeParam:$item  id:${item.pidTree.cameraType}")
            }

            else -> {
                AppLog.d("CamParameterRvAdapter", "不受支持的参数类型 item: $item")
            }
        }
    }


    fun sendGeneralIntParam(param: GeneralIntParam) {
        // Like sendEnumParam, the send result is not returned or checked.
        AppLog.d("CamParameterRvAdapter", "sendGeneralIntParam:$param")
        AppLog.d("CamParameterRvAdapter", param.pidTree.cameraId.toString())
        val manager = MyWsManager.getInstance()
        manager?.sendBytes(WsSetGeneralIntParamReq(param).wsPacketByteString)
    }

    override fun submitList(list: List<CamParamContainer>?) {
        // List equality compares elements in order, so submitting the current list, or one holding
        // equal containers, changes nothing and triggers no rebind.
        val old = items
        if (old == list) return
        super.submitList(list)
    }

    fun setSelectedPositionAt(position: Int) {
        // Selecting the position that is already selected does nothing, so this never toggles a
        // row closed; pass -1 to collapse all rows. Otherwise both the old and the new row are
        // refreshed: moving from 2 to 5 collapses row 2 and expands row 5.
        val old = selectedPosition
        if (position == old) return
        selectedPosition = position

        val oldAvailable = old in 0 until itemCount
        if (oldAvailable) refreshItemAt(old)

        val newAvailable = selectedPosition in 0 until itemCount
        if (newAvailable) refreshItemAt(selectedPosition)
    }

    /**
     * Converts the split view's doubles back to stored integers by multiplying by decimalPlaces
     * and rounding. With 10, an input of 0.67 gives 6.7, which rounds to 7. A value that rounds to
     * 0 shows its toast and is not sent, and each ratio is updated locally and sent only when it
     * differs from its stored value.
     */
    fun applySliderValues(decimalPlaces: Int, param: GeneralParam, primaryValue: Double, secondaryValue: Double) {
        val power = decimalPlaces
        val soNewInt = (primaryValue * power).roundToInt()
        val hoNewInt = (secondaryValue * power).roundToInt()

        if (soNewInt == 0) {
            ViewExtensionsKt.findFragmentActivity(context)?.showToast(StringResourceIds.camera_general_213)
        }
        if (hoNewInt == 0){
            ViewExtensionsKt.findFragmentActivity(context)?.showToast(StringResourceIds.camera_general_214)

        }
        // 查找目标参数
        val soParam = findIntParam(ParamType.STACK_SO_RATIO,param)
        val hoParam = findIntParam(ParamType.STACK_HO_RATIO,param)

        if (soParam != null && soNewInt > 0 && soNewInt != soParam.currentValue.toInt()) {
            soParam.currentValue = soNewInt
            sendGeneralIntParam(soParam)

        }
        if (hoParam != null && hoNewInt > 0 && hoNewInt != hoParam.currentValue.toInt()) {
            hoParam.currentValue = hoNewInt
            sendGeneralIntParam(hoParam)
        }


    }
    private fun findIntParam(code: ParamType,from: GeneralParam): GeneralIntParam? {
        // Looks the ratio parameter up by the source param's camera type, the requested type and
        // the current shooting technique. Returns null when no technique is set or the match is
        // not a GeneralIntParam.
        val camId = from.pidTree.cameraType
        val techId = CameraStateManager.getShootingTechLiveData().value ?: return null
        return getParam(camId,code,techId) as? GeneralIntParam
    }

}
