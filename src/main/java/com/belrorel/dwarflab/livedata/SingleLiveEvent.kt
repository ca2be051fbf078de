/*
 * Delivers each value set through setValue at most once: setValue raises a shared pending flag,
 * and the first wrapped observer whose compareAndSet clears it forwards the value, while clear
 * lowers the flag so its null reaches no observer.
 */
package com.belrorel.dwarflab.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 单次事件 LiveData：每次设置的事件只会被消费一次。
 *
 * 注意：
 * - 多个 Observer 绑定同一个实例时，事件会被任意一个 Observer 消费掉（先到先得），其余 Observer 将拿不到该次事件。
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    /**
     * 供外部检查：当前是否有“待消费”的事件
     */
    val isPending: Boolean
        get() = pending.get()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(
            owner,
            Observer { value ->
                Thread.currentThread().name
                // 先消费，再回调
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(value)
                } else {
                    value
                }
            }
        )
    }

    override fun setValue(value: T) {
        Thread.currentThread().name
        // Raised before super.setValue, which dispatches to active observers synchronously, so the
        // wrappers already see it.
        pending.set(true)
        super.setValue(value)
    }

    /**
     * 主动丢弃尚未消费的事件，并把当前值置空
     */
    fun clear() {
        Thread.currentThread().name
        pending.set(false)
        super.setValue(null)
    }

    companion object
}
