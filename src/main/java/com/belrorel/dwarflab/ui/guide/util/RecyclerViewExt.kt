/*
 * Emits whether the RecyclerView's current adapter has any items, as a flow of booleans. Each
 * collection registers an AdapterDataObserver that re-checks the item count on every data change.
 * It also polls the view's adapter property about every 16 ms and moves the observer when the
 * adapter is swapped or cleared. Closing the flow stops the polling and unregisters the observer,
 * and distinctUntilChanged passes on only changes between true and false.
 */
package com.belrorel.dwarflab.ui.guide.util

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

fun RecyclerView.adapterHasItemsFlow(): Flow<Boolean> = callbackFlow {
    var currentAdapter: RecyclerView.Adapter<*>? = null
    var observer: RecyclerView.AdapterDataObserver? = null
    fun sendHasItems() {
        // A null adapter counts as zero items, so having no adapter emits false; trySend does not
        // suspend, so observer callbacks can call it directly.
        trySend((currentAdapter?.itemCount ?: 0) > 0)
    }

    fun detach() {
        val adapter = currentAdapter
        val obs = observer
        if (adapter != null && obs != null) {
            adapter.unregisterAdapterDataObserver(obs)
        }
        observer = null
    }

    fun attach(adapter: RecyclerView.Adapter<*>?) {
        // The same instance already has this flow's observer registered, so returning here avoids
        // registering it twice.
        if (adapter === currentAdapter) return
        detach()
        currentAdapter = adapter
        if (adapter == null) {
            sendHasItems()
            return
        }
        val newObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                sendHasItems()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                sendHasItems()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                sendHasItems()
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                sendHasItems()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                sendHasItems()
            }
        }
        observer = newObserver
        adapter.registerAdapterDataObserver(newObserver)
        sendHasItems()
    }

    attach(adapter)
    // The registered observer only hears about data changes inside one adapter, so this loop
    // compares the view's adapter with the tracked one to notice a new or removed adapter.
    val job = launch {
        while (isActive) {
            val adapter = this@adapterHasItemsFlow.adapter
            if (adapter !== currentAdapter) {
                attach(adapter)
            }
            delay(16)
        }
    }
    // The polling job is cancelled before detach, so the loop cannot attach a new observer after
    // cleanup.
    awaitClose {
        job.cancel()
        detach()
        currentAdapter = null
    }
}.distinctUntilChanged()
