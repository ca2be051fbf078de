/*
 * Binds the Placeholder item type to a holder made of a shared title group and a two-column grid
 * list. The base ItemBinder receives the grid as the holder's view and the included title binding,
 * and bindItem sets up the grid each time an item is bound. The inner Adapter and Holder describe
 * the grid's rows, inflating one row layout per entry.
 */
package com.belrorel.dwarflab.ui.widget.atlas

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.databinding.GroupViewCommonCameraParamsBinding
import com.belrorel.dwarflab.databinding.HolderCommonCameraParamsRadioBinding
import com.belrorel.dwarflab.databinding.HolderCommonCameraParamsRadioItemBinding

class CommonCameraParamsRadio : CommonCameraParamsAdapter.ItemBinder<
        HolderCommonCameraParamsRadioBinding,
        CommonCameraParamsAdapter.Item.Placeholder
        >() {

    // The radio grid is the only view this binder returns.
    override fun getViews(binding: HolderCommonCameraParamsRadioBinding): List<View> {
        return listOf(
            binding.radioList
        )
    }

    // The title comes from the included titleBinding inside the holder layout.
    override fun getGroupBinding(binding: HolderCommonCameraParamsRadioBinding): GroupViewCommonCameraParamsBinding {
        return binding.titleBinding
    }

    override fun bindItem(binding: HolderCommonCameraParamsRadioBinding, item: CommonCameraParamsAdapter.Item.Placeholder) {
        binding.setupRadioList(item)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): HolderCommonCameraParamsRadioBinding {
        return HolderCommonCameraParamsRadioBinding.inflate(inflater, parent, false)
    }

    // Every bind installs a fresh two-column GridLayoutManager and a new Adapter, replacing
    // whatever a recycled holder had before.
    private fun HolderCommonCameraParamsRadioBinding.setupRadioList(item: CommonCameraParamsAdapter.Item.Placeholder?) {
        radioList.layoutManager = GridLayoutManager(
            root.context,
            2
        )
        val radioListAdapter = Adapter()

        radioList.adapter = radioListAdapter
    }

    // Wraps a row binding so the row's views stay reachable from the holder.
    class Holder(
        val binding: HolderCommonCameraParamsRadioItemBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    class Adapter : BaseQuickAdapter<CommonCameraParamsAdapter.Item.Placeholder.Stub, Holder>() {
        /**
         * The row is inflated with attachToParent false, since the RecyclerView attaches holder
         * views itself.
         */
        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): Holder {
            return Holder(
                HolderCommonCameraParamsRadioItemBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(
            holder: Holder,
            position: Int,
            item: CommonCameraParamsAdapter.Item.Placeholder.Stub?
        ) {

        }
    }
}
