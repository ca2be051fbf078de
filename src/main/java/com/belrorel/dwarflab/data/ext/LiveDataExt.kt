/*
 * Holds helpers that connect LiveData to coroutines on one shared main-thread scope. awaitValue
 * suspends until an observed value passes a test. startMediator and updateIgnoreCurrentValue move
 * LiveData setup and writes onto the main thread. mainHandler and scope are process-wide and are
 * created once.
 */
package com.belrorel.dwarflab.data.ext

import android.os.Handler
import android.os.Looper

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import unnamed.AppDispatchers

/**
 * MainScope is never cancelled here, so every job started through startAsync or launchBlock lives
 * as long as the process unless it finishes itself.
 */
val scope: CoroutineScope = MainScope()

/**
 * Returns the same instance typed as read-only, so callers holding the result still see every
 * later write.
 */
fun <T> MutableLiveData<T>.asLiveData(): LiveData<T> {
    return this
}


/**
 * Returns a Deferred whose block runs on the main dispatcher's immediate variant inside the shared
 * scope.
 */
fun startAsync(block: suspend CoroutineScope.() -> Unit) = scope.async(AppDispatchers.mainDispatcher.immediate, block = block)

/**
 * LiveData -> 异步协程
 */
suspend fun LiveData<*>.awaitValue(action: (o: Any?) -> Pair<Boolean, Any?> = ::wrapIfPresent) = withContext(AppDispatchers.mainDispatcher.immediate) {
    // The observer is registered after withContext has moved onto the main dispatcher, and
    // LiveData requires that. If a value is already set, LiveData delivers it right away, so the
    // coroutine can resume without waiting for a new change.
    suspendCancellableCoroutine { continuation: CancellableContinuation<Any?> ->
        val observer = object : Observer<Any?> {
            override fun onChanged(value: Any?) {
                val transform = action(value)
                if (transform.first) {
                    // Removal happens before resuming, so one await never resumes twice, even if
                    // later values also pass the test.
                    this@awaitValue.removeObserver(this)
                    // Guards against resuming a continuation that was cancelled while the value
                    // was being produced.
                    if (continuation.isActive) {
                        continuation.resume(transform.second)
                    }
                }
            }
        }
        //注意要用observeForever，而不是observe()
        this@awaitValue.observeForever(observer)
        //invokeOnCancellation 回调函数，用于释放资源
        continuation.invokeOnCancellation { this@awaitValue.removeObserver(observer) }
    }
}


/**
 * This is the default test: it completes on the first non-null value, for example null is skipped
 * and 5 resumes with 5.
 */
private fun wrapIfPresent(o: Any?) = Pair(first = o != null, second = o)

/**
 *主线程handler
 */
val mainHandler by lazy { Looper.getMainLooper().run { Handler(this) } }

/**
 *在ui线程里面给mediatorLiveData设置默认操作
 */
@MainThread
private fun <T> MediatorLiveData<T>.initMediator(block: MediatorLiveData<T>.() -> Unit) {
    //让mediator处于活动状态,不这样添加不了source
    observeForever(Observer<T> {})

    //再添加mediator的source
    block(this)
}

/**
 * 增加MediatorLiveData
 */
@MainThread
fun <T: Any> startMediator(block: MediatorLiveData<T>.() -> Unit): MediatorLiveData<T> {
    val result = MediatorLiveData<T>()

    // Setup is posted even when called on the main thread, so sources attach only after the
    // current main-thread message finishes. The mediator is returned first and emits nothing until
    // then.
    mainHandler.post { result.initMediator(block) }

    return result
}

/**
 * 异步后使用value赋值
 */
fun <T: Any> MutableLiveData<T>.updateIgnoreCurrentValue(new: T?) {
    // The write runs in a coroutine on the main dispatcher, so callers on any thread may use it. A
    // null is accepted and set, even though T is non-null.
    launchBlock { this@updateIgnoreCurrentValue.value = new }
}


fun launchBlock(block: suspend CoroutineScope.() -> Unit) = scope.launch(AppDispatchers.mainDispatcher.immediate, block = block)
