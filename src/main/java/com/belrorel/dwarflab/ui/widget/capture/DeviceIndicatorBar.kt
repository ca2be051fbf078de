/*
 * Shows device temperature, battery level with charging state, free storage and mount mode in one
 * horizontal row, fed by LiveData held in DeviceWsResponseHandle. Construction inflates the
 * layout, applies the XML text color and puts each indicator into its empty state. Attaching to a
 * window subscribes to five sources, and each one feeds a public update method; detaching removes
 * every subscription. Visibility goes through three private helpers, two of which share the bottom
 * divider.
 */
package com.belrorel.dwarflab.ui.widget.capture

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.belrorel.dwarflab.data.websocket.device.DeviceWsResponseHandle
import com.belrorel.dwarflab.databinding.ViewStatusIndicatorBarBinding
import com.belrorel.dwarflab.proto.NotifyProto
import unnamed.DimenIds
import unnamed.DrawableIds2
import unnamed.ResourceHelper
import unnamed.StringResourceIds
import unnamed.TemperatureUtils
import unnamed.ViewStyleableIds

class DeviceIndicatorBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr : Int = 0
) : LinearLayout(context, attrs, defStyleAttr){


    private val binding : ViewStatusIndicatorBarBinding

    private val drawableWH = context.resources.getDimensionPixelSize(DimenIds.dl_gap_level_4)
    private val textGap = context.resources.getDimensionPixelSize(DimenIds.dl_gap_level_12)

    private var textColor = Color.WHITE

    /**
     * Holds one removal callback per subscription; onDetachedFromWindow runs and clears them, so
     * each attach starts from an empty list and observers never stack.
     */
    private val observerRemovers = mutableListOf<() -> Unit>()

    /**
     * Requires the view's context to be a LifecycleOwner, or the cast throws; recording
     * removeObserver lets detaching end the subscription before that owner is destroyed.
     */
    private fun <T> observeTracked(data: LiveData<T>, observer: Observer<T>) {
        data.observe(context as LifecycleOwner, observer)
        observerRemovers.add { data.removeObserver(observer) }
    }

    companion object

    // 是否使用华氏度显示温度
    private val useFahrenheit =
        TemperatureUtils.useFahrenheit()


    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        // With attachToParent true, the layout's children become children of this row; binding
        // must exist before the color and update calls below, which all go through it.
        binding = ViewStatusIndicatorBarBinding.inflate(LayoutInflater.from(context),this,true)

        // 解析XML属性
        context.obtainStyledAttributes(attrs, ViewStyleableIds.StatusIndicatorBar, 0, 0).run {
            textColor = getColor(ViewStyleableIds.StatusIndicatorBar_android_textColor, textColor)
            recycle()
        }


        // 应用文本颜色
        applyTextColor()

        //初始化热量图标
        updateTemp(null)
        //初始化电量图标
        updateBattery(null, false)
        //初始化剩余存储图标
        updateStorage(null)

    }

    /**
     * Battery percentage and charging state arrive separately, so each of those two observers
     * reads the other's current value and passes both to updateBattery, with a null charging state
     * treated as not charging. cameraState values are cast to Int? and shown as the temperature.
     */
    fun observeData() {
        // 观察设备温度变化
        observeTracked(DeviceWsResponseHandle.cameraState) { event ->
            updateTemp(event as Int?)
        }
        // 观察电池电量变化
        observeTracked(DeviceWsResponseHandle.batteryPercentage) { percentage ->
            // 获取当前充电状态（可能为 null）
            val chargingState = DeviceWsResponseHandle.chargingState.value
            // 安全地处理 isCharging 的可空性，若为 null 则默认为 false
            val isCharging = chargingState?.isCharging ?: false
            // 调用 updateBattery 方法更新电池状态
            updateBattery(percentage,isCharging)
        }
        // 观察充电状态变化
        observeTracked(DeviceWsResponseHandle.chargingState) { state ->
            // 从 state 中获取当前的 isCharging
            val isCharging = state?.isCharging ?: false
            // 当前电量（可能为 null）
            val batteryLevel = DeviceWsResponseHandle.batteryPercentage.value
            // 调用 updateBattery 方法更新电池状态
            updateBattery(batteryLevel,isCharging)
        }
        // 观察存储状态变化
        observeTracked(DeviceWsResponseHandle.storageInfo) { storage ->
            // 从 storage 中获取 availableSize
            val availableSize = storage?.availableSize
            // 调用 updateStorage 方法更新存储状态
            updateStorage(availableSize)
        }
        // 观察机身状态变化
        observeTracked(DeviceWsResponseHandle.bodyStatus) { bse ->
            // 调用 updateBodyStatus 方法更新机身状态
            updateBodyStatus(bse as NotifyProto.BodyStatus.BodyStatusEnum?)
        }

    }

    /**
     * 应用所有TextView的颜色
     */
    fun applyTextColor() {
        binding.tvSubtitle.setTextColor(textColor)
        binding.tvStatus.setTextColor(textColor)
        binding.tvLabel.setTextColor(textColor)
        binding.tvTitle.setTextColor(textColor)
        binding.clockTime.setTextColor(textColor)
    }


    /**
     * A null level hides the battery views. Otherwise the label shows the raw level while the icon
     * level is clamped: 120 gives "120%" with level 100, and -5 gives "-5%" with level 0. The
     * charging flag only picks which drawable is set.
     */
    fun updateBattery(level: Int?, charging: Boolean) {
        // 1. 如果为 null，隐藏电池相关 UI 后直接返回
        if (level == null) {
            setBatteryVisible(false)
            return
        }

        // 2. 显示 UI
        setBatteryVisible(true)

        // 3. 将电量限制到 0-100
        val clamped = level.coerceIn(0, 100)

        // 4. 更新文字
        binding.tvLabel.text = "$level%"

        // 5. 根据充电状态决定背景 Drawable
        val resId = if (charging) {
            DrawableIds2.icon_battery_state_charging_on_shaded
        } else {
            DrawableIds2.icon_battery_state_charging_off_shaded
        }
        binding.ivBattery.setImageResource(resId)

        // 6. 设置电池图标显示等级（0-100）
        binding.ivBattery.setImageLevel(clamped)
    }

    /**
     *  根据机身状态显示模式：
     *  赤道仪模式、地平仪模式显示对应文字，其余状态不显示
     */
    fun updateBodyStatus(bodyStatus: NotifyProto.BodyStatus.BodyStatusEnum?) {
        // 普通模式(默认不显示)
        var modeStr = ""

        // Any value other than EQ_MODE or AZI_MODE, null included, yields an empty string, which
        // hides the subtitle and clears its text.
        when (bodyStatus) {
            NotifyProto.BodyStatus.BodyStatusEnum.EQ_MODE -> {
                modeStr = ResourceHelper.getString(context, StringResourceIds.camera_astro_247)
            }
            NotifyProto.BodyStatus.BodyStatusEnum.AZI_MODE -> {
                modeStr = ResourceHelper.getString(context, StringResourceIds.camera_astro_248)
            }
            else -> {
                // 其他状态（含 null）按普通模式处理
                modeStr = ""

            }
        }
        binding.tvSubtitle.visibility = if (modeStr.isNotEmpty()) View.VISIBLE else View.GONE
        binding.tvSubtitle.text = modeStr
    }

    // 设置剩余储存的图标以及剩余存储量
    fun updateStorage(remainingGb: Int?) {
        // 1. 如果为 null，仍显示存储 UI，直接返回
        if (remainingGb == null) {
            // Null keeps the storage views shown but leaves the text and icon from the previous
            // call, or the layout defaults if there was none.
            setMemoryVisible(true)
            return
        }

        // 2. 显示 UI
        setMemoryVisible(true)

        // 3. 更新文字
        binding.tvTitle.text = "${remainingGb}GB"

        // 4. 根据存储量决定背景 Drawable
        val background = if (remainingGb > 5) {
            // Only sizes above 5 count as normal, so 6 is normal while 5 and 0 show the warning
            // icon.
            ResourceHelper.getDrawable(context, DrawableIds2.icon_status_storage_normal_shaded)
        } else {
            ResourceHelper.getDrawable(context, DrawableIds2.icon_status_storage_warning_shaded)
        }
        binding.ivSignal.setImageDrawable(background)
    }

    fun updateTemp(value : Int?){
        if(value == null){
            setTempVisible(false)
            return
        }

        setTempVisible(true)
        // Passes the inverse of useFahrenheit, which is read once when the view is built, so a
        // later unit change only shows in views created afterwards.
        binding.tvStatus.text = TemperatureUtils.format(value,!useFahrenheit)
    }

    private fun setBatteryVisible(visible : Boolean){
        binding.ivBattery.visibility = if (visible) View.VISIBLE else View.GONE
        binding.tvLabel.visibility = if (visible) View.VISIBLE else View.GONE
        // setTempVisible toggles the same line, so its visibility follows whichever of the two
        // helpers ran last.
        binding.viewBottomLine.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setMemoryVisible(visible : Boolean){
        binding.ivSignal.visibility = if (visible) View.VISIBLE else View.GONE
        binding.tvTitle.visibility = if (visible) View.VISIBLE else View.GONE
        binding.viewTopLine.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setTempVisible(visible : Boolean){
        binding.tvStatus.visibility = if (visible) View.VISIBLE else View.GONE
        binding.viewBottomLine.visibility = if (visible)  View.VISIBLE else View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 仅在非预览模式下订阅数据
        if (isInEditMode) return
        // Edit mode skips subscribing, so the layout preview shows only the defaults set in init.
        observeData()
    }

    override fun onDetachedFromWindow() {
        // Observers are removed before super runs; clearing the list keeps a repeated detach from
        // calling the removers twice.
        observerRemovers.forEach { it() }
        observerRemovers.clear()
        super.onDetachedFromWindow()
    }

}
