/*
 * Shows a scrollable list of camera and feature settings, choosing one of seven row layouts for
 * each DeviceParamContainer from the kind of parameter it holds and how that parameter is set.
 * Each row's bind fills its title, icon and summary, dims the row when the container is disabled,
 * and hands the parameter to an embedded control layout. When that control reports a new
 * parameter, the row rewrites its summary and writes the new parameter back into the adapter's
 * list, but only while the row still holds a parameter of the same kind. A single selected
 * position decides which row shows its expanded bottom controls, and full list changes go through
 * a DiffUtil pass.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.DiffUtil

import com.chad.library.adapter.base.BaseMultiItemAdapter
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.CameraParam
import com.belrorel.dwarflab.data.bean.camera.CameraParamType
import com.belrorel.dwarflab.data.bean.camera.FeatureParam
import com.belrorel.dwarflab.data.bean.camera.ParamSettingLayoutType
import com.belrorel.dwarflab.entity.DeviceParamContainer
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemParameterAutoSetVH
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemParameterCamSliderVH
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemParameterFeatureSliderVH
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemParameterPresetVH
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemParameterRulerGearVH
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemParameterTapGearVH
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemParameterWBVH
import com.belrorel.dwarflab.ui.widget.camera.function.CamParamSliderLayout
import com.belrorel.dwarflab.ui.widget.camera.function.FeatureSliderLayout
import com.belrorel.dwarflab.ui.widget.camera.function.TapGearPickerLayout
import com.belrorel.dwarflab.ui.widget.camera.function.WhiteBalanceLayout
import com.belrorel.dwarflab.ui.widget.camera.function.AutoGearLayout

import unnamed.AstroSettings
import unnamed.DeviceParamDiffCallback
import unnamed.Icons
import unnamed.ResourceTexts
import unnamed.Strings
import unnamed.TimeFormatter
import com.belrorel.lib_base.BaseApp

/**
 * Row state lives in the DeviceParamContainer objects of items, which the control listeners change
 * in place; selectedPosition and callback are the only state the adapter adds.
 */
class ParameterRvAdapter : BaseMultiItemAdapter<DeviceParamContainer>() {

    /**
     * Maps a row to its view type. The numbers must match the keys passed to addItemType in init,
     * since that is how the base adapter finds the create and bind code for a row.
     */
    private fun resolveItemViewType(position: Int, list: List<DeviceParamContainer>): Int {
        return when (val param = list[position].param) {
            is CameraParam -> {
                // A CameraParam is routed by settingLayoutType, so two camera parameters of the
                // same type can use different rows; for example a parameter with
                // ParamSettingLayoutType.AutoSet gets type 6 and the switch row.
                when (param.settingLayoutType) {
                    ParamSettingLayoutType.Preset -> 0
                    ParamSettingLayoutType.Gear -> 1
                    ParamSettingLayoutType.WhiteBalance -> 2
                    ParamSettingLayoutType.Radio -> 3
                    ParamSettingLayoutType.AutoSet -> 6
                    else -> {
                        // Every layout type not listed above falls back to the slider row, type 4.
                        4
                    }
                }
            }

            is FeatureParam -> {
                // A FeatureParam always gets the feature slider row, whatever its contents.
                5
            }

            else -> {
                // Any other parameter class maps to 100.
                100
            }
        }
    }

    /**
     * Each addItemType call pairs a view type number with a listener that builds the row's view
     * holder and binds it; the chained calls can come in any order because rows are looked up by
     * number, not by position in this chain.
     */
    init {
        addItemType(0, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<DeviceParamContainer, ItemParameterPresetVH> {

            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemParameterPresetVH {
                return ItemParameterPresetVH(parent)
            }

            override fun onBind(
                holder: ItemParameterPresetVH,
                position: Int,
                item: DeviceParamContainer?
            ) {
                with(holder.binding) {
                    // The safe cast lets this row bind even when the parameter is not a
                    // CameraParam; the title and preset layout are then left as they were.
                    val param = (item?.param as? CameraParam)

                    param?.cameraParamType?.nameResId?.let {
                        title.text = ResourceTexts.getString(context, it)
                    }
                    item?.let { container ->
                        val title = param?.cameraParamType
                        val isEnable = container.isEnable

                        title.toString()

                        // The local title declared above holds the parameter type and shadows the
                        // binding's view of the same name, so the view has to be reached through
                        // this@with.
                        this@with.title.isEnabled = isEnable
                        presetLayout.isEnabled = isEnable

                        // Disabled rows are drawn at 40% opacity and enabled rows fully opaque;
                        // the same 1.0 and 0.4 pair is used by every row type.
                        this@with.title.alpha = if (isEnable) 1.0f else 0.4f
                        bottomAction.alpha = if (isEnable) 1.0f else 0.4f

                        param?.let {
                            presetLayout.updateCamType(it.camType)
                        }
                    }
                    // Only the last row gets a bottom margin of 20 dp, converted to pixels with
                    // rounding: at a density of 2.75 this is 20 * 2.75 + 0.5 = 55.5, truncated to
                    // 55 px. Every other row is reset to 0, which matters because recycled holders
                    // keep the margin of their previous row.
                    rootLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        bottomMargin = if (position == getItemCount() - 1) {
                            (20 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                        } else {
                            0
                        }
                    }
                }
            }
        })
            .addItemType(6, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<DeviceParamContainer, ItemParameterAutoSetVH> {

                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemParameterAutoSetVH {
                    return ItemParameterAutoSetVH(parent)
                }

                override fun onBind(
                    holder: ItemParameterAutoSetVH,
                    position: Int,
                    item: DeviceParamContainer?
                ) {
                    with(holder.binding) {
                        item?.let {
                            // This cast assumes type 6 is only chosen for a CameraParam, which
                            // resolveItemViewType ensures.
                            val param = (it.param as CameraParam)
                            title.text = ResourceTexts.getString(context, param.cameraParamType.nameResId)
                            title.alpha = if (it.isEnable) 1.0f else 0.4f
                            autoSetSwitch.alpha = if (it.isEnable) 1.0f else 0.4f
                            autoSetSwitch.isEnabled = true
                            // The checked state comes from AstroSettings, not from the container,
                            // so every auto-set row shows the one stored setting.
                            autoSetSwitch.isChecked = AstroSettings.isAutoSet()
                            autoSetSwitch.isEnabled = it.isEnable
                            // The listener is attached after the checked state is restored, so the
                            // assignment above does not run this binding's listener.
                            autoSetSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                                rootLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                                    // Toggling changes the margin right away: 20 dp while checked,
                                    // 0 when not. The next bind replaces it with the last-row rule
                                    // below.
                                    bottomMargin = if (isChecked) {
                                        (20 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                                    } else {
                                        0
                                    }
                                }
                                // The new state is stored before callback runs, so whatever
                                // callback triggers already reads the new AstroSettings value.
                                AstroSettings.setAutoSet(isChecked)
                                callback?.invoke()
                            }
                        }

                        rootLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            bottomMargin = if (position == getItemCount() - 1) {
                                (20 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
                            } else {
                                0
                            }
                        }
                    }
                }
            })
            .addItemType(1, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<DeviceParamContainer, ItemParameterRulerGearVH> {

                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemParameterRulerGearVH {
                    return ItemParameterRulerGearVH(parent)
                }

                override fun onBind(
                    holder: ItemParameterRulerGearVH,
                    position: Int,
                    item: DeviceParamContainer?
                ) {
                    with(holder.binding) {
                        item?.let {
                            // Gear rows, like the other camera rows below, cast without checking,
                            // relying on resolveItemViewType having picked this type only for a
                            // CameraParam.
                            val param = (it.param as CameraParam)
                            title.text = ResourceTexts.getString(context, param.cameraParamType.nameResId)
                            parameterIcon.setImageResource(param.cameraParamType.imgResId)
                            // The summary text depends on the device type from the app's live data
                            // and falls back to 2 when that live data has no value yet.
                            subtitle.text = param.subTitle(context, App.Companion.getInstance().getDeviceTypeLiveData().value ?: 2, param.id, false)
                            topTitle.isEnabled = it.isEnable
                            parameterIcon.alpha = if (it.isEnable) 1.0f else 0.4f
                            title.alpha = if (it.isEnable) 1.0f else 0.4f
                            subtitle.alpha = if (it.isEnable) 1.0f else 0.4f
                            // Only the row at selectedPosition is marked selected and shows its
                            // bottom action area; changing selectedPosition rebinds the old and
                            // new rows so these two lines run again.
                            topTitle.isSelected = position == selectedPosition
                            itemBottomAction.isVisible = selectedPosition == position

                            // The gear layout gets the parameter before its listener is set, so
                            // setting up the control does not report back through the listener of
                            // this bind.
                            autoGearLayout.setCameraParam(param)

                            // 更新UI显示
                            autoGearLayout.setListener(object : AutoGearLayout.OnAutoGearLayoutListener {

                                // Called by the gear layout when the user picks another gear. The
                                // summary is rebuilt from newParam, but the id passed in is still
                                // the one of the parameter this row was bound with.
                                override fun onGearIndexChanged(
                                    newParam: CameraParam,
                                    newIndex: Int,
                                ) {
                                    subtitle.text = newParam.subTitle(
                                        context,
                                        App.Companion.getInstance().getDeviceTypeLiveData().value ?: 2,
                                        param.id,
                                        false
                                    )
                                    // position is the one captured at bind time. The size check
                                    // skips the write when the list has since shrunk below it.
                                    if (items.size > position) {
                                        // This safe cast leaves the row untouched if it no longer
                                        // holds a CameraParam.
                                        val oldParam = (items[position].param as? CameraParam)
                                        // The write-back happens only when the stored parameter
                                        // has the same cameraParamType and camType as newParam.
                                        // For example, if the list was replaced and this index now
                                        // holds another parameter type, the new value is dropped
                                        // rather than written over an unrelated row.
                                        if (oldParam != null && newParam.cameraParamType == oldParam.cameraParamType && newParam.camType == oldParam.camType) {
                                            items[position].param = newParam
                                        }
                                    }
                                }

                                // Same summary update and guarded write-back as a gear change, for
                                // the gear layout's reset to its automatic value.
                                override fun onAutoReset(
                                    newParam: CameraParam,
                                ) {
                                    subtitle.text = newParam.subTitle(
                                        context,
                                        App.Companion.getInstance().getDeviceTypeLiveData().value ?: 2,
                                        param.id,
                                        false
                                    )
                                    // Unlike the gear-change path, this cast has no safe fallback,
                                    // so it needs the stored parameter at this index to be a
                                    // CameraParam.
                                    if (items.size > position) {
                                        val oldParam = (items[position].param as CameraParam)
                                        if (newParam.cameraParamType == oldParam.cameraParamType && newParam.camType == oldParam.camType) {
                                            items[position].param = newParam
                                        }
                                    }
                                }

                            })
                        }

                        rootLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            // Same last-row bottom margin of 20 dp as the other row types, and 0
                            // for every other row.
                            bottomMargin = if (position == getItemCount() - 1) (20 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt() else 0
                        }
                    }
                }
            })
            .addItemType(2, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<DeviceParamContainer, ItemParameterWBVH> {

                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemParameterWBVH {
                    return ItemParameterWBVH(parent)
                }

                override fun onBind(
                    holder: ItemParameterWBVH,
                    position: Int,
                    item: DeviceParamContainer?
                ) {
                    with(holder.binding) {
                        item?.let {
                            // The white balance row binds the same way as the gear row, with the
                            // white balance layout as its control.
                            val param = (it.param as CameraParam)
                            title.text = ResourceTexts.getString(context, param.cameraParamType.nameResId)
                            parameterIcon.setImageResource(param.cameraParamType.imgResId)
                            subtitle.text = param.subTitle(context, App.Companion.getInstance().getDeviceTypeLiveData().value ?: 2, param.id, false)
                            topTitle.isEnabled = it.isEnable
                            parameterIcon.alpha = if (it.isEnable) 1.0f else 0.4f
                            title.alpha = if (it.isEnable) 1.0f else 0.4f
                            subtitle.alpha = if (it.isEnable) 1.0f else 0.4f
                            topTitle.isSelected = position == selectedPosition
                            itemBottomAction.isVisible = selectedPosition == position

                            // The parameter is set on the white balance layout before its
                            // listener, matching the order used in the gear row.
                            whiteBalanceLayout.setCamParam(param)

                            // 更新UI显示
                            whiteBalanceLayout.setListener(object : WhiteBalanceLayout.OnWhiteBalanceListener {

                                // Each of the three white balance callbacks (value change,
                                // selection, reset) rebuilds the summary from newParam and writes
                                // it back under the same type and camType check. The blueValue
                                // argument is not used here.
                                override fun onValueChanged(
                                    newParam: CameraParam,
                                    blueValue: Int,
                                ) {
                                    subtitle.text = newParam.subTitle(
                                        context,
                                        App.Companion.getInstance().getDeviceTypeLiveData().value ?: 2,
                                        param.id,
                                        false
                                    )
                                    if (items.size > position) {
                                        val oldParam = (items[position].param as CameraParam)
                                        if (newParam.cameraParamType == oldParam.cameraParamType && newParam.camType == oldParam.camType) {
                                            items[position].param = newParam
                                        }
                                    }
                                }

                                // Same update path as onValueChanged, for when a white balance
                                // option is chosen.
                                override fun onParamSelected(
                                    newParam: CameraParam
                                ) {
                                    subtitle.text = newParam.subTitle(
                                        context,
                                        App.Companion.getInstance().getDeviceTypeLiveData().value ?: 2,
                                        param.id,
                                        false
                                    )

                                    if (items.size > position) {
                                        val oldParam = (items[position].param as CameraParam)
                                        if (newParam.cameraParamType == oldParam.cameraParamType && newParam.camType == oldParam.camType) {
                                            items[position].param = newParam
                                        }
                                    }
                                }

                                // Same update path again, for when the white balance layout resets
                                // its value.
                                override fun onParamReset(
                                    newParam: CameraParam
                                ) {

                                    subtitle.text = newParam.subTitle(
                                        context,
                                        App.Companion.getInstance().getDeviceTypeLiveData().value ?: 2,
                                        param.id,
                                        false
                                    )

                                    if (items.size > position) {
                                        val oldParam = (items[position].param as CameraParam)
                                        if (newParam.cameraParamType == oldParam.cameraParamType && newParam.camType == oldParam.camType) {
                                            items[position].param = newParam
                                        }
                                    }
                                }
                            })

                        }

                        rootLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            bottomMargin = if (position == getItemCount() - 1) (20 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt() else 0
                        }
                    }
                }
            })
            .addItemType(3, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<DeviceParamContainer, ItemParameterTapGearVH> {

                override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): ItemParameterTapGearVH {
                    return ItemParameterTapGearVH(parent)
                }

                override fun onBind(
                    holder: ItemParameterTapGearVH,
                    position: Int,
                    item: DeviceParamContainer?
                ) {
                    with(holder.binding) {
                        item?.let {
                            val param = (it.param as CameraParam)
                            // gearMode may be null, and then hardwareValues is null too, so the
                            // size check below is false and the generic title and icon are used.
                            val hardwareValues = param.gearMode?.values
                            // An Infrared parameter whose gear mode has exactly three values gets
                            // a fixed string and filter icon; with any other count, or any other
                            // parameter type, the title and icon come from the parameter type.
                            if (param.cameraParamType == CameraParamType.Infrared && hardwareValues?.size == 3) {
                                title.text = ResourceTexts.getString(context, Strings.camera_parameter_25)
                                parameterIcon.setImageResource(Icons.icon_astrophotography_adjust_filter_default)
                            } else {
                                title.text = ResourceTexts.getString(context, param.cameraParamType.nameResId)
                                parameterIcon.setImageResource(param.cameraParamType.imgResId)
                            }
                            subtitle.text = param.subTitle(context, App.Companion.getInstance().getDeviceTypeLiveData().value ?: 2, param.id, false)
                            topTitle.isEnabled = it.isEnable
                            parameterIcon.alpha = if (it.isEnable) 1.0f else 0.4f
                            title.alpha = if (it.isEnable) 1.0f else 0.4f
                            subtitle.alpha = if (it.isEnable) 1.0f else 0.4f
                            topTitle.isSelected = position == selectedPosition
                            itemBottomAction.isVisible = selectedPosition == position

                            // The tap picker receives the parameter before its listener is set, as
                            // in the other rows.
                            radioGroup.setCamParam(param)

                            // 更新UI显示
                            radioGroup.setListener(object : TapGearPickerLayout.OnTapGearPickerListener {

                                // A picked gear updates the summary and is written back under the
                                // same type and camType check; newValue itself is not used here.
                                override fun onGearSelected(
                                    newParam: CameraParam,
                                    newValue: Int,
                                ) {
                                    subtitle.text = newParam.subTitle(
                                        context,
                                        App.Companion.getInstance().getDeviceTypeLiveData().value ?: 2,
                                        param.id,
                                        false
                                    )
                                    if (items.size > position) {
                                        val oldParam = (items[position].param as CameraParam)
                                        if (newParam.cameraParamType == oldParam.cameraParamType && newParam.camType == oldParam.camType) {
                                            items[position].param = newParam
                                        }
                                    }
                                }

                            })
                        }

                        rootLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            bottomMargin = if (position == getItemCount() - 1) (20 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt() else 0
                        }
                    }
                }
            })
            .addItemType(4, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<DeviceParamContainer, ItemParameterCamSliderVH> {
                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): ItemParameterCamSliderVH {
                    return ItemParameterCamSliderVH(parent)
                }

                override fun onBind(
                    holder: ItemParameterCamSliderVH,
                    position: Int,
                    item: DeviceParamContainer?,
                ) {
                    with(holder.binding) {
                        item?.let {
                            // Type 4 is also the fallback for unlisted layout types, so this row
                            // binds any CameraParam whose layout type has no dedicated row.
                            val param = (it.param as CameraParam)

                            title.text = ResourceTexts.getString(context, param.cameraParamType.nameResId)
                            parameterIcon.setImageResource(param.cameraParamType.imgResId)
                            subtitle.text = param.subTitle(context, App.Companion.getInstance().getDeviceTypeLiveData().value ?: 2, param.id, false)
                            topTitle.isEnabled = it.isEnable
                            parameterIcon.alpha = if (it.isEnable) 1.0f else 0.4f
                            title.alpha = if (it.isEnable) 1.0f else 0.4f
                            subtitle.alpha = if (it.isEnable) 1.0f else 0.4f
                            topTitle.isSelected = position == selectedPosition
                            itemBottomAction.isVisible = selectedPosition == position

                            // The slider layout gets the parameter first and then the listener
                            // that reports changes.
                            content.setCamParam(param)

                            // 更新UI显示
                            content.setListener(object : CamParamSliderLayout.OnCamParamSliderListener {

                                // Every change reported by the slider rebuilds the summary and is
                                // written back only if the stored parameter still has the same
                                // type and camType.
                                override fun onParamChanged(newParam: CameraParam) {

                                    subtitle.text = newParam.subTitle(
                                        context,
                                        App.Companion.getInstance().getDeviceTypeLiveData().value ?: 2,
                                        param.id,
                                        false
                                    )

                                    if (items.size > position) {
                                        val oldParam = (items[position].param as CameraParam)
                                        if (newParam.cameraParamType == oldParam.cameraParamType && newParam.camType == oldParam.camType) {
                                            items[position].param = newParam
                                        }
                                    }
                                }
                            })

                        }

                        rootLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            bottomMargin = if (position == getItemCount() - 1) (20 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt() else 0
                        }
                    }
                }

            })
            .addItemType(5, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<DeviceParamContainer, ItemParameterFeatureSliderVH> {
                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): ItemParameterFeatureSliderVH {
                    return ItemParameterFeatureSliderVH(parent)
                }

                override fun onBind(
                    holder: ItemParameterFeatureSliderVH,
                    position: Int,
                    item: DeviceParamContainer?,
                ) {
                    with(holder.binding) {
                        item?.let {
                            // Type 5 is only chosen for a FeatureParam, so this cast matches
                            // resolveItemViewType.
                            val param = (it.param as FeatureParam)

                            title.text = ResourceTexts.getString(context, param.featureType.nameResId)
                            parameterIcon.setImageResource(param.featureType.imgResId)
                            // The shown value is continueValue cut to a whole number, so 12.7 is
                            // displayed as 12; toInt truncates toward zero rather than rounding.
                            mosaicShootingTime.text = param.currentInfo.continueValue.toInt().toString()
                            topTitle.isEnabled = it.isEnable
                            parameterIcon.alpha = if (it.isEnable) 1.0f else 0.4f
                            title.alpha = if (it.isEnable) 1.0f else 0.4f
                            mosaicShootingTime.alpha = if (it.isEnable) 1.0f else 0.4f
                            topTitle.isSelected = position == selectedPosition

                            // The tip area is hidden with GONE, so it takes no space when
                            // isTipVisible is false; its text is only formatted from shootTime
                            // when the tip is shown.
                            llTip.visibility = if (it.isTipVisible) View.VISIBLE else View.GONE
                            if (it.isTipVisible) {
                                mosaicTitle.text = unnamed.TimeFormatter.formatShootTime(context, it.shootTime)
                            }

                            itemBottomAction.isVisible = selectedPosition == position

                            // The feature slider gets the parameter before its listener, the same
                            // order as the camera rows.
                            content.setFeatureParam(param)

                            // 更新UI显示
                            content.setListener(object : FeatureSliderLayout.OnFeatureSliderListener {

                                // For feature rows the shown number is updated directly from the
                                // new parameter instead of going through subTitle.
                                override fun onParamChanged(newParam: FeatureParam) {
                                    mosaicShootingTime.text = newParam.currentInfo.continueValue.toInt().toString()
                                    if (items.size > position) {
                                        // The safe cast and featureType match mean a changed value
                                        // is only stored if the row at this index still holds a
                                        // FeatureParam of the same feature.
                                        val oldParam = (items[position].param as? FeatureParam)
                                        if (oldParam != null && newParam.featureType == oldParam.featureType) {
                                            items[position].param = newParam
                                        }
                                    }
                                }
                            })

                        }

                        // The feature row follows the same rule: 20 dp of bottom margin on the
                        // last row, 0 otherwise.
                        rootLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            bottomMargin = if (position == getItemCount() - 1) (20 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt() else 0
                        }

                    }
                }

            })
            .onItemViewType { position, list ->
                resolveItemViewType(position, list)
            }
    }

    companion object {

        /**
         * Checks the index against the item count at the moment it runs, which is later than the
         * setter's check because refreshItemAt posts it; if the list shrank in between, an index
         * that is now out of range is skipped.
         */
        private fun notifyItemIfInRange(position: Int, adapter: ParameterRvAdapter) {
            if (position in 0 until adapter.itemCount) {
                adapter.notifyItemChanged(position)
            }
        }
    }

    /**
     * Invoked after the auto-set switch stores its new state; nothing is called when it is null.
     */
    var callback: (() -> Unit)? = null

    /**
     * Index of the row showing its bottom controls; -1, or any index outside the list, means no
     * row is selected.
     */
    var selectedPosition: Int = -1
        set(value) {
            // Setting the same index again does nothing, so no rows are rebound.
            if (value == field) return
            val oldPos = field
            field = value

            // Both the old and the new row are rebound so the old one hides its controls and the
            // new one shows them; for example moving from 2 to 5 refreshes rows 2 and 5, while
            // moving from -1 to 3 refreshes only row 3.
            if (oldPos in 0 until itemCount) refreshItemAt(oldPos)
            if (field in 0 until itemCount) refreshItemAt(field)
        }

    fun refreshItemAt(position: Int) {
        // The change notice is posted to the RecyclerView's message queue instead of being sent at
        // once. This way a selection set while the list is laying out or scrolling does not call
        // notifyItemChanged during that pass, which RecyclerView does not allow.
        recyclerView.post {
            notifyItemIfInRange(position, this@ParameterRvAdapter)
        }
    }

    /**
     * Replaces the whole list, sending only the insert, remove, move and change notices DiffUtil
     * finds instead of rebinding every row. The local callback here is the diff callback and hides
     * the adapter's callback property inside this method.
     */
    fun submitItemsWithDiff(newItems: List<DeviceParamContainer>) {
        val callback = unnamed.DeviceParamDiffCallback(items, newItems)
        // The diff is computed on the calling thread, and passing false turns off move detection,
        // so a moved row is reported as a removal plus an insertion.
        val diffResult = DiffUtil.calculateDiff(callback, false)
        // `items` is swapped before the updates are dispatched, so the adapter already exposes
        // the new list when the notifications arrive.
        items = newItems
        diffResult.dispatchUpdatesTo(this)
    }
}
