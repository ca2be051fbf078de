/*
 * Shows a non-focusable popup listing the current shooting technique's camera parameters as
 * CamFeatureContainer rows in a RecyclerView, with the technique name and, where timelapse is
 * allowed, the resulting film duration. A caller fills it with updateContent, shows it with
 * showAtAnchor, and pushes single parameter changes through updateParams, which finds the matching
 * row and writes the value into its param or plus slot. While the content view is attached,
 * capture-state and motion-motor-state observers both feed updateItemStates, which enables or
 * disables rows. Each dismissal's time is recorded so callers can ask recentlyDismissed.
 */
package com.belrorel.dwarflab.ui.widget.capture

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.camera.CaptureState
import com.belrorel.dwarflab.data.bean.camera.MotionMotorState
import com.belrorel.dwarflab.data.bean.capture.CamFeatureContainer
import com.belrorel.dwarflab.data.bean.capture.EnumParam
import com.belrorel.dwarflab.data.bean.capture.ParamType
import com.belrorel.dwarflab.data.bean.capture.ShootingTech
import com.belrorel.dwarflab.data.websocket.shootingmode.ShootingModeWsResponseHandle
import com.belrorel.dwarflab.databinding.PopupTechniqueParamPanelBinding
import com.belrorel.dwarflab.manager.CameraStateManager
import com.belrorel.dwarflab.manager.MotionMotorManager
import com.belrorel.dwarflab.ui.adapter.CamParamFeatureAdapter
import unnamed.AnchorAlign
import unnamed.AnchorPopupWindow
import unnamed.AnchorSide
import unnamed.AnchorSpec
import unnamed.CameraParamUpdater
import unnamed.ResourceIds
import unnamed.StringResourceIds
import unnamed.TaggedLiveDataRegistry
import unnamed.TimelapseChecker
import unnamed.ResourceHelper
import com.belrorel.lib_base.BaseApp

// dp 转 px
private val Int.dp: Int
    get() = (this * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()

/**
 * One listener is notified after every dismissal. The adapter's items are the shared list that all
 * lookups and enable updates read and change in place.
 */
class TechniqueParamPopup(
    private val context: Context,
    private var listener: TechniqueParamListener?
) : AnchorPopupWindow(context) {

    private val tag = "CaptureTechniqueParamPopup"

    interface TechniqueParamListener {
        fun onDismiss()
    }

    // Uptime in ms of the last dismissal. It is 0 until the first one, so recentlyDismissed is
    // false once uptime exceeds guardMs.
    private var dismissTime = 0L
    private var cameraType: CameraType = CameraType.Tele

    val binding: PopupTechniqueParamPanelBinding =
        PopupTechniqueParamPanelBinding.inflate(LayoutInflater.from(context), null, false)

    val adapter: CamParamFeatureAdapter by lazy {
        CamParamFeatureAdapter()
    }

    init {
        contentView = binding.root
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Not focusable but outside-touchable, so a touch outside dismisses the popup without the
        // popup taking focus.
        isFocusable = false
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 6dp goes through the rounding dp helper, e.g. at density 2.75 it gives 6 * 2.75 + 0.5 =
        // 17 px.
        elevation = 6.dp.toFloat()

        // The time is stored before the listener runs, so a listener that calls recentlyDismissed
        // already sees this dismissal.
        setOnDismissListener {
            dismissTime = SystemClock.uptimeMillis()
            listener?.onDismiss()
        }

        binding.rvFeature.adapter = adapter

        // Tapping a row's title toggles it: the row already selected collapses to NO_POSITION, and
        // any other row becomes selected and is scrolled into view.
        adapter.addOnItemChildClickListener(ResourceIds.item_top_title) { _, _, position ->
            val item = adapter.getItem(position)
            if (adapter.getSelectedPosition() == position) {
                adapter.selectPosition(RecyclerView.NO_POSITION)
            } else {
                adapter.selectPosition(position)
                binding.rvFeature.smoothScrollToPosition(position)
            }
        }

        binding.rvFeature.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // This replaces whatever super set, leaving only a 24dp gap below each row.
                outRect.set(0, 0, 0, 24.dp)
            }
        })

        // Subscriptions exist only while the content view is attached and are removed on detach,
        // so the manager singletons stop updating a popup that is no longer attached.
        binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // 订阅成片时长
                TaggedLiveDataRegistry.observe2(this, 234, Observer<Any> { value ->
                    val time = value as String
                    // Duration values that arrive while the popup is not showing are dropped.
                    if (isShowing) setDurationText(time)
                })

                // 订阅相机状态 - 使用 observeForever
                CameraStateManager.getCaptureStateLiveData().observeForever(this@TechniqueParamPopup::onCaptureStateChange)

                // 订阅电机状态
                MotionMotorManager.motionStateView.observeForever(this@TechniqueParamPopup::onMotionMotorState)
            }

            override fun onViewDetachedFromWindow(v: View) {
                TaggedLiveDataRegistry.unregister(this)
                // LiveData 订阅在弹窗关闭时移除
                CameraStateManager.getCaptureStateLiveData().removeObserver(this@TechniqueParamPopup::onCaptureStateChange)
                MotionMotorManager.motionStateView.removeObserver(this@TechniqueParamPopup::onMotionMotorState)
            }
        })
    }

    // True when less than guardMs has passed since the last dismissal, e.g. dismissed at uptime
    // 10000, checked at 10200 with guardMs 300: 200 < 300, so true.
    fun recentlyDismissed(guardMs: Long): Boolean {
        return SystemClock.uptimeMillis() - dismissTime < guardMs
    }

    fun updateContent(config: List<CamFeatureContainer>?) {
        // A null list leaves the current content untouched.
        config ?: return
        adapter.submitList(config)

        // Enabled states are applied at once from the managers' latest values instead of waiting
        // for the next observer callback.
        val captureState = CameraStateManager.getCaptureStateLiveData().value
        val motorState = MotionMotorManager.motionStateView.value
        updateItemStates(captureState, motorState)

        config.size
        binding.rvFeature.scrollToPosition(0)
        val tech = CameraStateManager.getShootingTechLiveData().value
        // A missing or UNKNOWN technique leaves the previous title text in place.
        if (tech != null && tech != ShootingTech.UNKNOWN) {
            binding.tvTechnique.text = ResourceHelper.getString(context, tech.getNameResId())
        }

        val mode = ShootingModeWsResponseHandle.modeList.value
        // The duration views show only when a mode is known and TimelapseChecker allows timelapse
        // for its shooting type with the current technique. A null mode hides them.
        val showDuration = mode?.let {
            TimelapseChecker.INSTANCE.isTimelapseAllowed(it.shootingType, CameraStateManager.getShootingTechLiveData().value ?: ShootingTech.UNKNOWN)
        } ?: false
        binding.tvResultFilmDuration.visibility =
            if (showDuration) View.VISIBLE else View.GONE
        binding.tvTitleFilmDuration.visibility =
            if (showDuration) View.VISIBLE else View.GONE

        if (showDuration) {
            binding.tvTitleFilmDuration.text = "${ResourceHelper.getString(context, StringResourceIds.camera_timelapse_4)}: "
            // This starting text is later replaced by setDurationText when the subscribed value
            // arrives while the popup is showing.
            binding.tvResultFilmDuration.text = CameraParamUpdater.buildCameraStatus()
        }
    }

    fun showAtAnchor(anchor: View) {
        // showAsDropDown with Gravity.END uses the popup width to line up end edges, and
        // WRAP_CONTENT is not a pixel size. So the measured width is set for this call only and
        // the old width is restored afterwards.
        measureContent()
        val oldWidth = contentView.measuredWidth
        val old = width
        width = oldWidth
        val xOff = 8.dp
        val yOff = -3.dp
        showAsDropDown(anchor, xOff, yOff, Gravity.END)
        width = old
        attachSpec(AnchorSpec(AnchorSide.BOTTOM, AnchorAlign.END))
    }

    fun setDurationText(time: String) {
        binding.tvResultFilmDuration.text = time
    }

    fun updateParams(angle: EnumParam<*>?, vision: EnumParam<*>?) {
        // Angle and vision are placed independently. A RESOLUTION param is looked up with
        // findParamIndex and any other type with findPlusIndex; -1 means no row matches, and
        // nothing changes.
        angle?.let { ap ->
            val index = if (ap.paramType == ParamType.RESOLUTION) {
                findParamIndex(ap)
            } else {
                findPlusIndex(ap)
            }

            if (index != -1) {
                if (ap.paramType == ParamType.RESOLUTION){
                    adapter.items[index].param = ap
                } else {
                    adapter.items[index].plus = ap
                }
                // Row objects are changed in place, so refreshing that row is enough and no new
                // list is submitted.
                adapter.refreshItemDeferred(index)
            }
        }

        vision?.let { vp ->
            val index = if (vp.paramType == ParamType.RESOLUTION) {
                findParamIndex(vp)
            } else {
                findPlusIndex(vp)
            }

            if (index != -1) {
                val target = adapter.items[index]

                // 分辨率参数且存在广角帧率设置时更新 param，否则更新 plus
                if (vp.paramType == ParamType.RESOLUTION && hasFramerate(CameraType.Wide)) {
                    target.param = vp
                } else {
                    target.plus = vp
                }

                adapter.refreshItemDeferred(index)
            }
        }
    }

    // A busy capture disables every row. Otherwise, while the motor is tracking, only resolution
    // and frame-rate rows are disabled, and with neither all rows are enabled. Null states count
    // as not busy and not tracking.
    private fun updateItemStates(captureState: CaptureState?, motorState: MotionMotorState?) {
        val currentList = adapter.items
        val isBusy = captureState?.isBusy == true
        val isAnyTracking = motorState?.isAnyTracking() == true

        for ((i, item) in currentList.withIndex()) {
            run {
                when {
                    isBusy -> setItemEnable(this, i, item, false)
                    isAnyTracking -> {
                        val enable = !item.param.paramType.isResolutionOrFrameRate()
                        setItemEnable(this, i, item, enable)
                    }
                    else -> setItemEnable(this, i, item, true)
                }
            }
        }
    }

    private fun measureContent() {
        // Measures on every call; UNSPECIFIED yields the natural size.
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        contentView.measure(spec, spec)
    }

    // Returns the first row whose plus slot has the same param type and camera type, or -1. Rows
    // without a plus are skipped.
    fun findPlusIndex(param: EnumParam<*>): Int {
        for ((i, item) in adapter.items.withIndex()) {
            item.plus?.let { plus ->
                when {
                    param.paramType == plus.paramType &&
                            param.pidTree.cameraType == plus.pidTree.cameraType -> return i
                }
            }
        }
        return -1
    }

    // Tele params are compared with each row's param slot and params of any other camera type with
    // its plus slot. The first match wins, and -1 means none.
    fun findParamIndex(param: EnumParam<*>): Int {
        for ((i, item) in adapter.items.withIndex()) {
            if (param.pidTree.cameraType == CameraType.Tele) {
                item.param?.let { p ->
                    when {
                        param.paramType == p.paramType &&
                                param.pidTree.cameraType == p.pidTree.cameraType -> return i
                    }
                }
            } else {
                item.plus?.let { plus ->
                    when {
                        param.paramType == plus.paramType &&
                                param.pidTree.cameraType == plus.pidTree.cameraType -> return i
                    }
                }
            }
        }
        return -1
    }

    /**
     * 判断是否存在帧率设置
     */
    private fun hasFramerate(type: CameraType): Boolean {
        // True when any row's param slot is a FRAMERATE param for the given camera type, e.g. Wide
        // in updateParams.
        return adapter.items.any {
            it.param.paramType == ParamType.FRAMERATE
                    && type == it.param.pidTree.cameraType
        }
    }

    private fun onCaptureStateChange(state: CaptureState?) {
        refreshState(captureState = state)
    }

    private fun onMotionMotorState(state: MotionMotorState?) {
        refreshState(motorState = state)
    }

    // Each observer supplies only its own state and the other falls back to its manager's current
    // value, so both are always judged together.
    private fun refreshState(
        captureState: CaptureState? = CameraStateManager.getCaptureStateLiveData().value,
        motorState: MotionMotorState? = MotionMotorManager.motionStateView.value,
    ) {
        updateItemStates(captureState, motorState)
    }

    companion object {
        /**
         * The adapter is notified only when the flag really changes, so repeated state callbacks
         * do not redraw unchanged rows.
         */
        private fun setItemEnable(p: TechniqueParamPopup, index: Int, item: CamFeatureContainer, enable: Boolean) {
            if (item.enable != enable) {
                item.enable = enable
                p.adapter.notifyItemChanged(index)
            }
        }
    }
}
