package com.belrorel.dwarflab.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A LiveData for events: an observer receives only the values set after it started observing,
 * never the one that was current when it subscribed. Every observer receives every later value.
 */
open class NonStickyLiveData<T> : MutableLiveData<T> {

    constructor() : super()

    constructor(value: T) : super(value)

    /** How many values have been set; an observer only takes values set after its start. */
    private var version = 0

    private val wrappers = HashMap<Observer<in T>, Observer<T>>()

    private inner class EventObserver(val target: Observer<in T>, val startVersion: Int) : Observer<T> {
        override fun onChanged(value: T) {
            if (version > startVersion) {
                target.onChanged(value)
            }
        }
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (wrappers.containsKey(observer)) return
        val wrapper = EventObserver(observer, version)
        wrappers[observer] = wrapper
        super.observe(owner, wrapper)
    }

    override fun observeForever(observer: Observer<in T>) {
        if (wrappers.containsKey(observer)) return
        val wrapper = EventObserver(observer, version)
        wrappers[observer] = wrapper
        super.observeForever(wrapper)
    }

    override fun removeObserver(observer: Observer<in T>) {
        val wrapper = wrappers.remove(observer)
        if (wrapper != null) {
            super.removeObserver(wrapper)
            return
        }
        // LiveData removes an observer of a destroyed owner by its wrapper.
        wrappers.entries.removeAll { it.value === observer }
        super.removeObserver(observer)
    }

    override fun setValue(value: T) {
        version++
        super.setValue(value)
    }
}
