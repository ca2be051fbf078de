/*
 * Shows connected devices with a fixed Wi-Fi icon, the device name, and a subtitle made of its
 * mode and connected SSID. The adapter-wide apMode flag shapes every row. When apMode is false the
 * STA Wi-Fi setting button is gone; apMode also sets the disconnect button's end margin. Assigning
 * apMode rebinds all rows.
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
import com.belrorel.lib_base.BaseApp

class ConnectedDeviceAdapter : BaseQuickAdapter<DeviceInfo, QuickViewHolder>() {
    var apMode: Boolean = false
        set(value) {
            // notifyDataSetChanged runs on every assignment, even when the value does not change.
            field = value;notifyDataSetChanged()
        }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: DeviceInfo?
    ) {
        item.toString()
        holder.setImageResource(ResourceIds.iv_type, DrawableIds2.icon_status_wifi_3)
        holder.setText(ResourceIds.tv_device_name, item?.name)
        // A device with isAp true shows "AP"; anything else, including a null item, shows "STA".
        // For example, a station device on SSID Home reads "STA | Home".
        holder.setText(ResourceIds.tv_subtitle, (if (item?.isAp == true) "AP" else "STA") + " | " + item?.connectedSsid)
        holder.setGone(ResourceIds.iv_sta_wifi_setting, !apMode)
        // 动态调整断开按钮的 marginEnd：apMode 为 false 时保持 16dp，为 true 时变为 0
        val btn = holder.getView<View>(ResourceIds.btnDisconnect)
        val lp = btn.layoutParams as ViewGroup.MarginLayoutParams
        // At density 3, apMode false gives 16 * 3 + 0.5 = 48.5, truncated to 48 px. apMode true
        // gives 0 * 3 + 0.5, which truncates to 0.
        lp.marginEnd = BaseApp.appContext.resources.displayMetrics.density.let { d ->
            ((if (apMode) 0f else 16f) * d + 0.5f).toInt()
        }

        // Assigning layoutParams back to the button makes it request a new layout, which applies
        // the changed margin.
        btn.layoutParams = lp
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(LayoutResourceIds.item_device_connected, parent)
    }

    companion object
}
