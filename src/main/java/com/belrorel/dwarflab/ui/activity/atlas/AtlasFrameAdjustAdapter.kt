/*
 * Shows plain text rows for the atlas frame-adjust list and tints the row at selectedPosition,
 * redrawing only the old and new rows when the selection moves. Its companion holds helpers that
 * need no adapter instance: device resolution falls back from the connected device to the stored
 * mosaic setting to defaults, frame options and the stored frame index are derived per device, and
 * field-of-view info comes from a shared cache.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.atlas.MosaicFovInfo
import com.belrorel.dwarflab.data.bean.camera.DeviceType
import unnamed.AtlasSettingsStore
import unnamed.DeviceManager
import unnamed.StyleIds
import com.belrorel.lib_base.BaseApp

/** 图集帧调整列表的适配器。 */
class AtlasFrameAdjustAdapter : BaseQuickAdapter<String, QuickViewHolder>() {

    /**
     * Starts at 0, so the first row is highlighted until setSelectedPosition is called.
     */
    private var selectedPosition = 0

    companion object {
        /**
         * Returned by frameIndexFor when the stored index is not allowed; 1 is in every list
         * frameOptionsFor builds.
         */
        val defaultFrameIndex = 1

        /**
         * Shared by all adapters; getFovInfo reads only the pair's second element and inserts a
         * default pair on a miss.
         */
        val fovCache = HashMap<DeviceType, Pair<MosaicFovInfo, MosaicFovInfo>>()
        val supportedDevices = listOf(
            DeviceType.DWARF_2,
            DeviceType.DWARF_3,
            DeviceType.DWARF_MINI,
            DeviceType.DRACO,
            DeviceType.DRACO_SHO
        )

        /**
         * Never returns Unknown: a connected known device wins, then a parseable stored mosaic
         * device name, then defaultDevice, and DWARF_3 only when defaultDevice is Unknown.
         */
        fun resolveDevice(): DeviceType {
            val app = App.companion2.instance()
            if (app.connectedState().value) {
                val connected = DeviceManager.currentDevice()
                if (connected != DeviceType.Unknown) {
                    return connected
                }
            }

            // Blank names are skipped, and a name matching no DeviceType constant makes valueOf
            // throw, which runCatching turns into null.
            AtlasSettingsStore.INSTANCE.getMosaicDevice()?.takeIf { it.isNotBlank() }?.let { storedDevice ->
                val parsed = runCatching { DeviceType.valueOf(storedDevice) }.getOrNull()
                if (parsed != null && parsed != DeviceType.Unknown) {
                    return parsed
                }
            }

            val fallback = DeviceType.defaultDevice().takeUnless { it == DeviceType.Unknown }
            return fallback ?: DeviceType.DWARF_3
        }

        /**
         * Keeps current if it is in supportedDevices, else resolveDevice's result if listed, else
         * the first entry; for example Unknown with a resolved DRACO gives DRACO.
         */
        fun nearestSupportedDevice(current: DeviceType): DeviceType {
            supportedDevices.firstOrNull { it == current }?.let { return it }

            val resolved = resolveDevice()
            return supportedDevices.firstOrNull { it == resolved }
                ?: supportedDevices.firstOrNull()
                ?: resolved
        }

        /**
         * A fresh list each call: DWARF_2 gets [0, 1], every other device [0, 1, 2].
         */
        fun frameOptionsFor(device: DeviceType): MutableList<Int> {
            val result = mutableListOf(0, 1, 2)
            if (device == DeviceType.DWARF_2) {
                result.remove(2)
            }
            return result
        }

        /**
         * Uses the stored index only if the device allows it: stored 2 on DWARF_2 yields 1, stored
         * 0 yields 0.
         */
        fun frameIndexFor(device: DeviceType): Int {
            val options = frameOptionsFor(device)
            val storedIndex = App.companion2.instance().mosaicFrameIndex().value
            return options.firstOrNull { it == storedIndex } ?: defaultFrameIndex
        }

        /**
         * On a miss it caches and returns a default MosaicFovInfo, so later calls for that device
         * return the same instance.
         */
        fun getFovInfo(deviceType: DeviceType): MosaicFovInfo {
            val cached = fovCache[deviceType]
            if (cached != null) {
                return cached.second
            }

            val fallback = Pair(MosaicFovInfo(), MosaicFovInfo())
            fovCache[deviceType] = fallback
            return fallback.second
        }
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: String?) {
        (holder.itemView as? TextView)?.apply {
            text = item
            if (selectedPosition == position) {
                setTextColor(ContextCompat.getColor(this@AtlasFrameAdjustAdapter.context, dwarflab.android.component.design.R.color.dl_color_primary_dark))
            } else {
                setTextColor(ContextCompat.getColor(this@AtlasFrameAdjustAdapter.context, dwarflab.android.component.design.R.color.dl_color_on_surface_dark))
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(
            TextView(context).apply {
                // -1 is MATCH_PARENT; height is 48 dp rounded to pixels, e.g. density 2.75 gives
                // 132.5, truncated to 132.
                layoutParams = RecyclerView.LayoutParams(-1, (BaseApp.appContext.resources.displayMetrics.density * 48.0f + 0.5f).toInt())
                // 16 is Gravity.CENTER_VERTICAL.
                gravity = 16
                setPadding((BaseApp.appContext.resources.displayMetrics.density * 16.0f + 0.5f).toInt(), 0, (BaseApp.appContext.resources.displayMetrics.density * 16.0f + 0.5f).toInt(), 0)
                setTextAppearance(StyleIds.label_large_emphasized)
            }
        )
    }

    /**
     * Notifies both rows only when the position changes, so passing the current position triggers
     * no redraw.
     */
    fun setSelectedPosition(newPosition: Int) {
        val oldPosition = selectedPosition
        selectedPosition = newPosition
        if (oldPosition != newPosition) {
            notifyItemChanged(oldPosition)
            notifyItemChanged(newPosition)
        }
    }
}
