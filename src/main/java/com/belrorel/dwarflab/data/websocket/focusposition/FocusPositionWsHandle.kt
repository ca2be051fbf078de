/*
 * Maintains three nullable Int focus-position streams, one each for tele, wide and guide, by
 * merging a per-camera position notification with the device state info LiveData into a
 * MediatorLiveData. Notifications go through FocusPositionUtils.toValidPosition and state info
 * goes through a camera-specific FocusPositionUtils getter, so whichever source emits last sets
 * the current value. Every write happens on the main thread, posting through the main handler when
 * called from elsewhere, and is skipped when the value is unchanged. The mediators are created
 * with the object and are exposed only as LiveData through the three getters.
 */
package com.belrorel.dwarflab.data.websocket.focusposition

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.belrorel.dwarflab.data.ext.asLiveData
import com.belrorel.dwarflab.data.ext.getMainHandler
import com.belrorel.dwarflab.data.ext.mediatorLiveDataForever
import com.belrorel.dwarflab.data.websocket.WsResponseHandle
import com.belrorel.dwarflab.data.websocket.stateinfo.StateInfoWsResponseHandle
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.proto.TaskCenterProto
import kotlin.reflect.KClass
import unnamed.FocusPositionUtils

object FocusPositionWsHandle : WsResponseHandle() {

    /**
     * Lists FocusPositionWsResponse as this handler's response class; its objects are the keys
     * passed to getResponseLiveData below.
     */
    override val responses: List<KClass<*>> get() {

        return listOf(FocusPositionWsResponse::class)
    }

    /**
     * Tele position state; the mediator comes from mediatorLiveDataForever, which is given
     * initTelePositionData to attach its sources.
     */
    private val telePositionData = mediatorLiveDataForever(::initTelePositionData)

    /**
     * Attaches two sources to the same mediator, the NotifyFocusPosition stream and the device
     * state info responses, so a later value from either one replaces the earlier one.
     */
    private fun initTelePositionData(mediatorLiveData: MediatorLiveData<Int?>) {
        mediatorLiveData.addSource(
            getResponseLiveData(FocusPositionWsResponse.NotifyFocusPosition),
            Observer<NotifyProto.FocusPosition?> { mediatorLiveData.onTelePositionNotify(it) }
        )

        // requestDeviceStateInfo is called once per mediator here, so tele, wide and guide each
        // add the LiveData from their own call as a source.
        mediatorLiveData.addSource(
            StateInfoWsResponseHandle.requestDeviceStateInfo(),
            Observer<TaskCenterProto.ResGetDeviceStateInfo> { mediatorLiveData.onTelePositionStateChanged(it) }
        )
    }

    /**
     * Reads the tele position from the full state info response and applies it with the same
     * main-thread and change checks as the notify path.
     */
    private fun MediatorLiveData<Int?>.onTelePositionStateChanged(info: TaskCenterProto.ResGetDeviceStateInfo) {
        val newValue = FocusPositionUtils.getFocusPosition(info)
        // setValue is only allowed on the main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // LiveData notifies observers on every setValue, even when the value is equal, so this
            // check stops a repeated position from reaching observers; for example, 120 followed
            // by another 120 emits only once.
            if (value != newValue) {
                value = newValue
            }
        } else {
            // The check runs inside the posted block, so it compares against the value at the
            // moment the block runs, after any earlier posts have been applied.
            getMainHandler().post {
                if (value != newValue) {
                    value = newValue
                }
            }
        }
    }

    /**
     * Only forwards to updateTelePosition.
     */
    private fun MediatorLiveData<Int?>.onTelePositionNotify(position: NotifyProto.FocusPosition?) {
        updateTelePosition(position)
    }

    private fun MediatorLiveData<Int?>.updateTelePosition(position: NotifyProto.FocusPosition?) {
        // toValidPosition takes the nullable payload directly, so a null notification is not
        // filtered out before it reaches that call.
        val newValue = FocusPositionUtils.toValidPosition(position)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (value != newValue) {
                value = newValue
            }
        } else {
            getMainHandler().post {
                if (value != newValue) {
                    value = newValue
                }
            }
        }
    }

    /**
     * Wide position state, wired like the tele one but using NotifyWideFocusPosition and
     * getWideFocusPosition.
     */
    private val widePositionData = mediatorLiveDataForever(::initWidePositionData)

    private fun initWidePositionData(mediatorLiveData: MediatorLiveData<Int?>) {
        mediatorLiveData.addSource(
            getResponseLiveData(FocusPositionWsResponse.NotifyWideFocusPosition),
            Observer<NotifyProto.FocusPosition?> { mediatorLiveData.onWidePositionNotify(it) }
        )

        mediatorLiveData.addSource(
            StateInfoWsResponseHandle.requestDeviceStateInfo(),
            Observer<TaskCenterProto.ResGetDeviceStateInfo> { mediatorLiveData.onWidePositionStateChanged(it) }
        )
    }

    private fun MediatorLiveData<Int?>.onWidePositionStateChanged(info: TaskCenterProto.ResGetDeviceStateInfo) {
        val newValue = FocusPositionUtils.getWideFocusPosition(info)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (value != newValue) {
                value = newValue
            }
        } else {
            getMainHandler().post {
                if (value != newValue) {
                    value = newValue
                }
            }
        }
    }

    private fun MediatorLiveData<Int?>.onWidePositionNotify(position: NotifyProto.FocusPosition?) {
        updateWidePosition(position)
    }

    private fun MediatorLiveData<Int?>.updateWidePosition(position: NotifyProto.FocusPosition?) {
        val newValue = FocusPositionUtils.toValidPosition(position)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (value != newValue) {
                value = newValue
            }
        } else {
            getMainHandler().post {
                if (value != newValue) {
                    value = newValue
                }
            }
        }
    }

    /**
     * Guide position state, following the same pattern with NotifyGuideFocusPosition and
     * getGuideFocusPosition.
     */
    private val guidePositionData = mediatorLiveDataForever(::initGuidePositionData)

    private fun initGuidePositionData(mediatorLiveData: MediatorLiveData<Int?>) {
        mediatorLiveData.addSource(
            getResponseLiveData(FocusPositionWsResponse.NotifyGuideFocusPosition),
            Observer<NotifyProto.FocusPosition?> { mediatorLiveData.onGuidePositionNotify(it) }
        )

        mediatorLiveData.addSource(
            StateInfoWsResponseHandle.requestDeviceStateInfo(),
            Observer<TaskCenterProto.ResGetDeviceStateInfo> { mediatorLiveData.onGuidePositionStateChanged(it) }
        )
    }

    private fun MediatorLiveData<Int?>.onGuidePositionStateChanged(info: TaskCenterProto.ResGetDeviceStateInfo) {
        val newValue = FocusPositionUtils.getGuideFocusPosition(info)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (value != newValue) {
                value = newValue
            }
        } else {
            getMainHandler().post {
                if (value != newValue) {
                    value = newValue
                }
            }
        }
    }

    private fun MediatorLiveData<Int?>.onGuidePositionNotify(position: NotifyProto.FocusPosition?) {
        updateGuidePosition(position)
    }

    private fun MediatorLiveData<Int?>.updateGuidePosition(position: NotifyProto.FocusPosition?) {
        val newValue = FocusPositionUtils.toValidPosition(position)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (value != newValue) {
                value = newValue
            }
        } else {
            getMainHandler().post {
                if (value != newValue) {
                    value = newValue
                }
            }
        }
    }

    /**
     * Typed as LiveData<Int?> so callers get the read-only interface; the three getters differ
     * only in which mediator they return.
     */
    fun getGuidePositionData(): LiveData<Int?> {

        return guidePositionData.asLiveData()
    }

    fun getTelePositionData(): LiveData<Int?> {

        return telePositionData.asLiveData()
    }

    fun getWidePositionData(): LiveData<Int?> {

        return widePositionData.asLiveData()
    }
}
