/*
 * Publishes running, success and error states, each wrapped in a new State object. A call on the
 * main looper writes directly. A call from any other thread posts the write to the main handler.
 * Every write is skipped when the current value already equals the new state.
 */
package com.belrorel.dwarflab.livedata

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.belrorel.dwarflab.data.ext.getMainHandler

open class StateLiveData<T> : MutableLiveData<StateLiveData.State<T>>() {

    /**
     * State is covariant, so RunningState and ErrorState, typed State<Nothing>, fit a
     * StateLiveData of any T.
     */
    interface State<out T>
    {
        class RunningState(
            val value: Any?
        ) : State<Nothing>

        class SuccessState<T>(
            val value: T?
        ) : State<T> {
        }

        class ErrorState(
            val error: Throwable,
            val value: Any?
        ) : State<Nothing>
    }

    open fun running(value: Any? = StateLiveDataKt.getStateValue(this)) {
        val state = State.RunningState(value)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (this.value == state) return
            this.value = state
            return
        }
        // Off the main looper the write is deferred, so reading value right after this call can
        // still return the previous state.
        getMainHandler().post { if (this.value != state) this.value = state }
    }

    open fun postSuccess(value: T?) {
        val state = State.SuccessState(value)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (this.value == state) return
            this.value = state
            return
        }
        getMainHandler().post { if (this.value != state) this.value = state }
    }

    open fun error(
        error: Throwable,
        value: Any? = StateLiveDataKt.getStateValue(this)
    ) {
        val state = State.ErrorState(error, value)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (this.value == state) return
            this.value = state
            return
        }
        getMainHandler().post { if (this.value != state) this.value = state }
    }
}
