/*
 * Binds each FastBle BleDevice in the adapter's list to a row: onCreateViewHolder inflates
 * item_device for each new holder, and onBindViewHolder fills that holder with the device name for
 * each position shown.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.clj.fastble.data.BleDevice
import com.belrorel.dwarflab.R
import unnamed.fadeTo

class DeviceRvAdapter : BaseQuickAdapter<BleDevice, QuickViewHolder>() {
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: BleDevice?) {
        // Log message is built but not emitted
        "onBindViewHolder: ${item?.name}"
        // A null item gives a null name here, and that null is passed to setText as it is.
        holder.setText(R.id.tv_device_name,item?.name)
        // Runs on every bind, so a recycled row has fadeTo applied to its item_bg view again.
        fadeTo(holder.getView<View>(R.id.item_bg))
    }


    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_device, parent)
    }

    companion object
}
