/*
 * Tracks whether the device's anti-tangle (electronic limit) switch is on, and warns the user when
 * charging starts while it is off. A forever-observed mediator merges two feeds, the anti-tangle
 * notification and the device state info, into one nullable Boolean. setElectronicLimit also
 * writes that value locally before it sends its request. When a charge notification reports
 * charging, the current value goes to showLimitTip and is also broadcast, so a registered receiver
 * can show the same tip. Every write to the state is made on the main thread, and the clear-data
 * callback resets it to null.
 */
package com.belrorel.dwarflab.data.websocket.limit

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.camera.ChargeState
import com.belrorel.dwarflab.data.bean.ws.request.ElectronicLimitReq
import com.belrorel.dwarflab.data.ext.asLiveData
import com.belrorel.dwarflab.data.ext.mainHandler
import com.belrorel.dwarflab.data.ext.mediatorLiveDataForever
import com.belrorel.dwarflab.data.websocket.WsResponseHandle
import com.belrorel.dwarflab.data.websocket.device.DeviceResponse
import com.belrorel.dwarflab.data.websocket.device.DeviceWsResponseHandle
import com.belrorel.dwarflab.data.websocket.stateinfo.StateInfoWsResponseHandle
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialogFactory
import unnamed.DrawableIds2
import unnamed.OverlayPermissionChecker
import unnamed.ResourceIds2
import unnamed.SnackbarHelper
import unnamed.StringResourceIds
import unnamed.tintColor
import unnamed.AppLog
object ElectronicLimitWsResponseHandle : WsResponseHandle() {
    private const val TAG = "ElectronicLimitWsResponseHandle"

    /**
     * Names ElectronicLimitResponse as the response type this handler handles; the list is rebuilt
     * on each read.
     */
    override val responses get() = listOf(ElectronicLimitResponse::class)
    /**
     * Null means unknown, true means on and false means off; whichever source or setter wrote last
     * wins.
     */
    private val openState =
        mediatorLiveDataForever<Boolean?> {
            // Notifications map through getOpenState, so state 1 gives true, any other state gives
            // false, and a null payload gives null.
            addSource(getResponseLiveData(ElectronicLimitResponse.NotifyAntiTangle)
            ) { state ->
                val isOpen = getOpenState(state)
                AppLog.log(TAG, "NotifyAntiTangle state: ${state.state} isOpen: $isOpen")
                this.setLiveValue(isOpen)
            }
            // A state update that lacks deviceStateInfo or antiTangle yields null, which
            // overwrites any earlier value from the notification feed.
            addSource(StateInfoWsResponseHandle.requestDeviceStateInfo()){ state ->
                //设备状态通知liveData得到防缠绕数据
                val globalDeviceInfoData = state.deviceStateInfo
                //设备防缠绕数据
                var isOpen: Boolean? = null
                AppLog.log(TAG, "NotifyAntiTangle globalDeviceInfoData: ${globalDeviceInfoData?.antiTangle} ")

                if (state.hasDeviceStateInfo()){
                    val deviceStateInfo = state.deviceStateInfo
                    if (deviceStateInfo.hasAntiTangle()){
                        isOpen = deviceStateInfo.antiTangle.state == 1
                    }
                }
                this.setLiveValue(isOpen)
            }

        }

    init {
        // When the clear-data event fires, the open state is reset to null, so hasOpenState turns
        // false.
        observeClearData {
            clearOpenState()

        }
        // Posted so that observeForever, which LiveData requires on the main thread, runs there
        // even if this object is first touched from another thread.
        mainHandler.post {
            DeviceWsResponseHandle.getResponseLiveData(DeviceResponse.NotifyCharge)
                .observeForever(::onChargingStateChanged)
        }


    }

    /**
     * 充电动作提示
     * 开启防缠绕就不弹窗
     * 关闭防缠绕就弹窗
     */
    private fun showLimitTip(isOpen: Boolean?) {
        AppLog.log(TAG, "showSnackBar open:$isOpen")
        // Only an explicit false shows a tip; true and null do nothing.
        if (isOpen == false) {
            // The activity comes from App's lifecycle callbacks; if the context is not App or no
            // activity is tracked, nothing is shown.
            val activity = App.context.let {
                if (it is App){
                    it.lifecycleCallbacks?.getCurrentActivity()
                }else null
            }
            if (activity != null && !activity.isDestroyed) {
                val text = activity.getString(StringResourceIds.settings_123)

                //操作按钮的回调
                val onTurnOpenButtonClick = { activity: FragmentActivity, timerRunnable: Runnable?, dialog: CommonDialog ->
                    activity.window.decorView.removeCallbacks(timerRunnable)
                    dialog.dismiss()
                }
                //取消按钮的回调
                val onCancelButtonClick = { activity: FragmentActivity, timerRunnable: Runnable?, dialog: CommonDialog ->
                    activity.window.decorView.removeCallbacks(timerRunnable)
                    dialog.dismiss()
                }
                // A FragmentActivity gets a dialog that uses the tip text as its fragment tag, so
                // a second charge event returns early while that dialog exists; any other activity
                // gets a snackbar instead.
                if (activity is FragmentActivity) {
                    val fragmentManager = activity.supportFragmentManager

                    // 检查对话框是否已存在
                    if (fragmentManager.findFragmentByTag(text) is DialogFragment) return
                    // Declared before the dialog so the button lambdas capture the variable
                    // itself; they read it when clicked, after it is assigned below, and so cancel
                    // the pending auto-dismiss.
                    var timerRunnable: Runnable? = null
                    // Bits of the defaults mask leave the dark mode, the button, the icon, its
                    // background and tint, the config, the button color and the sub action text at
                    // their defaults; the cancel icon is the snack bar's action icon.
                    val dialog = CommonDialogFactory.createCommonDialogDefaults(
                        text, null, false, false, true, 0, 0, 0, false, null, 0, null, 0,
                        DrawableIds2.icon_action_cancel,
                        activity.tintColor(ResourceIds2.dl_color_on_surface),
                        { dialog: CommonDialog -> onTurnOpenButtonClick.invoke(activity, timerRunnable, dialog) },
                        { dialog: CommonDialog -> onCancelButtonClick.invoke(activity, timerRunnable, dialog) },
                        { dialog: CommonDialog -> onCancelButtonClick.invoke(activity, timerRunnable, dialog) },
                        7916, null
                    )
                    // Created after the dialog because it dismisses that instance; allowing state
                    // loss keeps the delayed dismiss from throwing if the activity has already
                    // saved its state.
                    timerRunnable = Runnable {
                        dialog.dismissAllowingStateLoss()
                    }
                    // Auto-dismisses after 5000 ms unless a button removes this callback first.
                    activity.window.decorView.postDelayed(timerRunnable, 5000)
                    dialog.show(fragmentManager, text)

                } else {
                    activity.let {
                        SnackbarHelper.showSnackbar(
                            it,
                            it.window.decorView,
                            text,
                        )
                    }
                }
            }
        }
    }

    /**
     * True once a source or setElectronicLimit has produced a non-null value since the last clear.
     */
    val hasOpenState get() = openData.value != null

    /**
     * Null notifications and ordinals that ChargeState.fromOrdinal does not map are ignored, and
     * non-charging states do nothing.
     */
    private fun onChargingStateChanged(chargeState: NotifyProto.ChargingState?) {
        val ordinal = chargeState?.state ?: return
        ChargeState.fromOrdinal(ordinal)?.let { state ->
            if (state.isCharging) {
                val open = this.openData.value
                showLimitTip(open)

                //发送广播
                val intent = Intent(ACTION_SHOW_ELECTRONIC_LIMIT_DIALOG)
                // The extra is left out when the state is unknown, so the receiver passes null and
                // shows nothing.
                open?.let {
                    intent.putExtra(ACTION_KEY_IS_OPEN, it)
                }
                App.context.sendBroadcast(intent)
            }
        }
    }

    val openData: LiveData<Boolean?> get() = openState.asLiveData()

    /**
     * The local state is set first, so observers see the new value at once; a later notification
     * with a different state replaces it.
     */
    fun setElectronicLimit(open: Boolean) {
        this.openState.setLiveValue(open)
        ElectronicLimitReq(open).send()
    }

    /**
     * For example, state 1 gives true, state 0 gives false, and a null argument gives null.
     */
    fun getOpenState(stateInfo: NotifyProto.AntiTangle?): Boolean? {
        if (stateInfo == null) return null
        return stateInfo.state == 1
    }

    /**
     * LiveData values may only be set on the main thread, so other threads post a task instead;
     * equal values are skipped, so observers get no repeat callbacks.
     */
    private fun MediatorLiveData<Boolean?>.setLiveValue(open: Boolean?) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (value != open)
                value = open
        } else {
            mainHandler.post(SetLiveValueTask(this, open))
        }
    }

    /**
     * Follows the same thread rule as setLiveValue, with null as the target value.
     */
    private fun clearOpenState() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (openState.value != null)
                openState.value = null
        } else {
            mainHandler.post(ClearOpenTask(openState, null))
        }

    }

    const val ACTION_SHOW_ELECTRONIC_LIMIT_DIALOG = "ACTION_SHOW_ELECTRONIC_LIMIT_DIALOG"
    const val ACTION_KEY_IS_OPEN = "ACTION_KEY_IS_OPEN"

    /**
     * Registers only when the app cannot draw overlays; RECEIVER_NOT_EXPORTED means only
     * broadcasts from this app reach the receiver.
     */
    fun registerReceiver() {
        if (!OverlayPermissionChecker.canDrawOverlay(App.context)) {
            ContextCompat.registerReceiver(
                App.context,
                ElectronicLimitBroadcastReceiver(),
                IntentFilter(ACTION_SHOW_ELECTRONIC_LIMIT_DIALOG),
                Context.RECEIVER_NOT_EXPORTED
            )
            AppLog.log(TAG, "registerReceiver $ACTION_SHOW_ELECTRONIC_LIMIT_DIALOG")
        }
    }

    class ElectronicLimitBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == ACTION_SHOW_ELECTRONIC_LIMIT_DIALOG) {

                showLimitTip(
                    if (intent.hasExtra(ACTION_KEY_IS_OPEN)) {
                        // The default of true is never used, because the extra's presence is
                        // checked first.
                        val isOpen = intent.getBooleanExtra(ACTION_KEY_IS_OPEN, true)
                        isOpen
                    } else null
                )
            }
        }
    }

    /**
     * Compares again when it runs, because the value may change between posting and running.
     */
    private class SetLiveValueTask<T>(
        private val liveData: MutableLiveData<T>,
        private val value: T,
    ) : Runnable {
        override fun run() {
            if (liveData.value != value)
                liveData.value = value
        }
    }

    /**
     * Posted by clearOpenState and checked at run time in the same way as SetLiveValueTask.
     */
    private class ClearOpenTask<T>(
        private val liveData: MutableLiveData<T>,
        private val value: T,
    ) : Runnable {
        override fun run() {
            if (liveData.value != value)
                liveData.value = value
        }
    }
}
