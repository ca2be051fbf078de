/*
 * Holds the latest system IO task state pushed over the websocket in one mediator LiveData.
 * NotifyTaskState responses flow through observeState into dispatchState, which writes on the main
 * thread or posts to mainHandler from other threads. Clear-data events reset the state to null in
 * the same way. TaskStateSyncLiveData gives the same LiveData to ProcessSyncLiveData and reads
 * values back from a Bundle as Serializable.
 */
package com.belrorel.dwarflab.data.websocket.task

import android.os.Bundle
import android.os.Looper
import androidx.core.os.BundleCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.belrorel.dwarflab.base.ProcessSyncLiveData
import com.belrorel.dwarflab.data.ext.asLiveData
import com.belrorel.dwarflab.data.ext.mediatorLiveDataForever
import com.belrorel.dwarflab.data.ext.mainHandler
import com.belrorel.dwarflab.data.websocket.WsResponseHandle
import com.belrorel.dwarflab.proto.TaskCenterProto
import kotlin.reflect.KClass

object SystemIOTaskResponseHandle : WsResponseHandle() {
    override val responses: List<KClass<*>>
        get() = listOf(SystemIOTaskResponse::class)

    //task state
    private val stateLiveData = mediatorLiveDataForever<TaskCenterProto.ResNotifyTaskState> { observeState(this) }

    /**
     * Registered when the object is first initialised, so every later clear-data event empties the
     * stored state; the message argument is ignored.
     */
    init {
        observeClearData { resetState(it) }
    }

    private fun resetState(msg: Any?) {
        // LiveData.value may only be set on the main thread, so other threads hand the write to
        // mainHandler; the early return skips a null write that would notify observers again.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (stateLiveData.value == null) return
            stateLiveData.value = null
        } else {
            mainHandler.post(SetValueTask(stateLiveData, null))
        }
    }

    private fun observeState(mediatorLiveData: MediatorLiveData<TaskCenterProto.ResNotifyTaskState>) {
        mediatorLiveData.addSource(getResponseLiveData(SystemIOTaskResponse.NotifyTaskState)) {
            dispatchState(mediatorLiveData, it)
        }
    }

    private fun dispatchState(
        mediatorLiveData: MediatorLiveData<TaskCenterProto.ResNotifyTaskState>, dw: TaskCenterProto.ResNotifyTaskState
    ) {
        // Writes only when the new state differs by equals, so a repeated identical notification
        // does not re-notify observers.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (mediatorLiveData.value != dw) {
                mediatorLiveData.value = dw
            }
        } else {
            mainHandler.post(SetStateTask(mediatorLiveData, dw))
        }
    }

    /**
     * Unlike SetStateTask, accepts null so a reset can be posted; both repeat the equality check
     * at run time because the value may change while queued.
     */
    private class SetValueTask(
        private val data: MutableLiveData<TaskCenterProto.ResNotifyTaskState>,
        private val value: TaskCenterProto.ResNotifyTaskState?
    ) :
        Runnable {
        override fun run() {
            if (data.value != value) {
                data.value = value
            }
        }
    }

    private class SetStateTask(
        private val data: MutableLiveData<TaskCenterProto.ResNotifyTaskState>,
        private val value: TaskCenterProto.ResNotifyTaskState
    ) :
        Runnable {
        override fun run() {
            if (data.value != value) {
                data.value = value
            }
        }
    }

    val readOnlyState: LiveData<TaskCenterProto.ResNotifyTaskState>
        get() = stateLiveData.asLiveData()


    fun refreshState() {
        TaskStateSyncLiveData.requestInfo()
    }

    private object TaskStateSyncLiveData : ProcessSyncLiveData<TaskCenterProto.ResNotifyTaskState>() {
        override fun getLiveData(): MutableLiveData<TaskCenterProto.ResNotifyTaskState> {
            return stateLiveData
        }

        override fun convertValue(value: TaskCenterProto.ResNotifyTaskState?): Any? {
            return value
        }

        override fun readValue(key: String, bundle: Bundle): TaskCenterProto.ResNotifyTaskState? {
            return BundleCompat.getSerializable(
                bundle, key, TaskCenterProto.ResNotifyTaskState::class.java
            )
        }
    }
}
