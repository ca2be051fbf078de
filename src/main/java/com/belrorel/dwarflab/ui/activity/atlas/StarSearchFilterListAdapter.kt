/*
 * Lists saved search filters in a RecyclerView by their display name. diffList swaps in a new list
 * and dispatches only the changes DiffUtil finds to the view, not a full refresh.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.databinding.AdapterStarSearchFilterListBinding
import com.belrorel.lib_base.data.bean.StartSearchFilterInfo

class StarSearchFilterListAdapter : BaseQuickAdapter<StartSearchFilterInfo,
        StarSearchFilterListAdapter.StarSearchFilterListHolder>() {

    /**
     * The old items are copied before being replaced, so the callback compares the previous list
     * with the new one; calculateDiff runs on the calling thread.
     */
    fun diffList(newList: List<StartSearchFilterInfo>){
        val oldList = items.toList()
        items = newList
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldList.size
            override fun getNewListSize(): Int = newList.size
            override fun areItemsTheSame(
                oldItemPosition: Int,
                newItemPosition: Int
            ): Boolean {
                // Identity and content both use equals, so an edited filter counts as a different
                // item: old [A, B] and new [A, B'] become one removal plus one insertion, not a
                // change.
                return oldList[oldItemPosition] == newList[newItemPosition]
            }
            override fun areContentsTheSame(
                oldItemPosition: Int,
                newItemPosition: Int
            ): Boolean {
                return oldList[oldItemPosition] == newList[newItemPosition]
            }
        }).dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): StarSearchFilterListHolder {
        val binding = AdapterStarSearchFilterListBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return StarSearchFilterListHolder(binding)
    }

    override fun onBindViewHolder(
        holder: StarSearchFilterListHolder,
        position: Int,
        item: StartSearchFilterInfo?
    ) {
        // A null item sets the text to null, which leaves the name blank.
        holder.binding.tvName.text = item?.displayName()
    }

    /**
     * Keeps the row binding so onBindViewHolder can reach its views without lookups.
     */
    class StarSearchFilterListHolder(val binding: AdapterStarSearchFilterListBinding) :
        RecyclerView.ViewHolder(binding.root)
}
