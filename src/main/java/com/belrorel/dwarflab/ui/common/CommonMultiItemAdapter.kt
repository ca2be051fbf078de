/*
 * Provides a multi-type list adapter in which each item type is described by a
 * BindingItemListener. For each type, the listener inflates a view binding, wraps it in a Holder
 * and passes that binding with the item to bindItem. registerItemType hands such a listener to the
 * base adapter's addItemType under one view-type number and returns what that call returns.
 */
package com.belrorel.dwarflab.ui.common

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseMultiItemAdapter

open class CommonMultiItemAdapter<T : Any>: BaseMultiItemAdapter<T>() {
    
    open class Holder<V: ViewBinding>(val binding: V) : RecyclerView.ViewHolder(binding.root)
    
    abstract class BindingItemListener<T : Any>: BaseMultiItemAdapter.OnMultiItemAdapterListener<T, Holder<ViewBinding>> {
        override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): Holder<ViewBinding> {
            val inflater = LayoutInflater.from(context)
            val binding = createBinding(inflater, parent)
            return Holder(binding)
        }

        /**
         * A null item is skipped, so bindItem only ever receives non-null data and the row keeps
         * whatever it showed before.
         */
        override fun onBind(holder: Holder<ViewBinding>, position: Int, data: T?) {
            data?.let {
                bindItem(holder.binding, it)
            }
        }

        abstract fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding
        abstract fun bindItem(binding: ViewBinding, data: T)
    }

    fun registerItemType(itemViewType: Int, listener: BindingItemListener<T>): BaseMultiItemAdapter<T> {
        return addItemType(itemViewType, listener)
    }
}
