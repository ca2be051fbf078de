/*
 * Shows nearby devices as rows with a transport icon and a name, and styles each row by where it
 * sits in the list. Every bind picks the icon from the device's source type. It then passes the
 * row background, its position and the list size to SettingsGroupItemStyler. Last, it sets the
 * wifi setting icon and the name's end margin from wifiSettingEnabled. Changing that flag rebinds
 * all rows, so every row on screen follows it.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.belrorel.dwarflab.net.discovery.DeviceInfo
import unnamed.DrawableIds2
import unnamed.LayoutResourceIds
import unnamed.ResourceIds
import unnamed.SettingsGroupItemStyler
import unnamed.SourceType
import unnamed.setScaleOnTouch
import com.belrorel.lib_base.BaseApp

class NearbyDevicesRvAdapter : BaseQuickAdapter<DeviceInfo, QuickViewHolder>() {
    /**
     * The setter calls notifyDataSetChanged, so rows already on screen rebind and pick up the new
     * icon visibility and name margin.
     */
    var wifiSettingEnabled: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(LayoutResourceIds.item_device_nearby, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: DeviceInfo?) {
        // A null item, or any source other than BLE, falls through to the wifi icon.
        val icon = if (item?.sourceType == SourceType.BLE)
            DrawableIds2.icon_status_bluetooth
        else
            DrawableIds2.icon_status_wifi_3
        holder.setImageResource(ResourceIds.iv_type, icon)
        holder.setText(ResourceIds.tv_device_name, item?.name)
        holder.getView<View>(ResourceIds.item_bg)?.setScaleOnTouch()
        holder.getView<View>(ResourceIds.item_bg)?.run {
            val adapterPosition = position
            val size = items.size
            val context = BaseApp.appContext
            // This is 16dp rounded to pixels: at density 2.75, 16 * 2.75 + 0.5 = 44.5, which
            // truncates to 44.
            val marginTop = (16 * context.resources.displayMetrics.density + 0.5f).toInt()
            SettingsGroupItemStyler.bindGroupItem(
                this,
                adapterPosition,
                size,
                marginTop,
                showDivider = false
            )
        }
        holder.setGone(ResourceIds.iv_sta_wifi_setting, !wifiSettingEnabled)
        val tvDeviceName = holder.getView<View>(ResourceIds.tv_device_name)
        // The name's layout params must be MarginLayoutParams, otherwise this cast throws.
        val lp = tvDeviceName.layoutParams as ViewGroup.MarginLayoutParams
        // The name reaches the end only while the wifi setting icon is shown
        lp.marginEnd = if (wifiSettingEnabled) {
            (0 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
        } else {
            (16 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt()
        }
        tvDeviceName.layoutParams = lp
    }
    companion object {

    }
}
