package com.belrorel.dwarflab.data.ext

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** The Handler on the main looper ([mainHandler]). */
fun getMainHandler(): Handler = mainHandler

private fun isMainThread() = Looper.myLooper() == Looper.getMainLooper()

/**
 * A MediatorLiveData that stays active (it observes itself forever), so its sources feed it even
 * when nobody observes it. [block] adds the sources; it runs on the main looper after this call
 * returns, so it may use properties declared after the one it initialises.
 */
fun <T> mediatorLiveDataForever(block: MediatorLiveData<T>.() -> Unit): MediatorLiveData<T> {
    val mediator = MediatorLiveData<T>()
    mainHandler.post {
        mediator.observeForever(Observer<T> {})
        mediator.block()
    }
    return mediator
}

/** Sets the value at once on the main thread, or posts it there from another thread. */
fun <T> MutableLiveData<T>.setValueOnMain(value: T) {
    if (isMainThread()) {
        this.value = value
    } else {
        mainHandler.post { this.value = value }
    }
}

/** Like [setValueOnMain], but leaves the LiveData alone when it already holds an equal value. */
fun <T> MutableLiveData<T>.setIfChanged(value: T) {
    if (isMainThread()) {
        if (this.value != value) this.value = value
    } else {
        mainHandler.post { if (this.value != value) this.value = value }
    }
}

/** Suspends until the LiveData is given its next value (the one it holds now does not count). */
suspend fun <T> LiveData<T>.awaitNext(): T = suspendCancellableCoroutine { continuation ->
    mainHandler.post {
        val live = this
        var skipCurrent = live.isInitialized
        val observer = object : Observer<T> {
            override fun onChanged(value: T) {
                if (skipCurrent) {
                    skipCurrent = false
                    return
                }
                live.removeObserver(this)
                if (continuation.isActive) continuation.resume(value)
            }
        }
        live.observeForever(observer)
        continuation.invokeOnCancellation { mainHandler.post { live.removeObserver(observer) } }
    }
}
