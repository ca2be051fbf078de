/*
 * Adapter for a row of selected search-filter chips with two view types: plain text chips and a
 * compass drawing. Each item type is registered under an ItemType ordinal. onItemViewType returns
 * that same ordinal from each item's type field, which routes every item to its listener.
 * setFilter replaces the whole list. A null filter gives an empty list, and any other filter gives
 * three text items followed by one compass item.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemAdapter
import com.belrorel.dwarflab.databinding.HolderSearchFilterSelectedCompassBinding
import com.belrorel.dwarflab.databinding.HolderSearchFilterSelectedTextBinding
import com.belrorel.lib_base.data.bean.StartSearchFilterInfo
import java.util.Calendar
import unnamed.ColorResourceIds
import com.belrorel.lib_base.BaseApp

class SearchFilterSelectedAdapter :
    BaseMultiItemAdapter<SearchFilterSelectedAdapter.SelectedItem>() {

    private val calendar: Calendar

    /**
     * The item types must be registered before setFilter submits items. Otherwise the adapter
     * would meet view types it cannot inflate.
     */
    init {
        // The view type keys are the ordinals that TextItem and CompassItem pass to the
        // SelectedItem constructor, so the keys and the items stay in step.
        addItemType(SelectedItem.ItemType.Text.ordinal, TextItemListener())
        addItemType(SelectedItem.ItemType.Compass.ordinal, object :
            BaseMultiItemAdapter.OnMultiItemAdapterListener<SelectedItem, SearchFilterSelectedCompassHolder> {

            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): SearchFilterSelectedCompassHolder {
                return SearchFilterSelectedCompassHolder(
                    HolderSearchFilterSelectedCompassBinding.inflate(
                        LayoutInflater.from(context), parent, false
                    )
                )
            }

            override fun onBind(
                holder: SearchFilterSelectedCompassHolder,
                position: Int,
                item: SelectedItem?
            ) {
                // If the cast fails, for a null or non-compass item, binding stops early and the
                // holder keeps whatever it showed before.
                val compass: SelectedItem.CompassItem = (item as? SelectedItem.CompassItem) ?: return
                holder.binding.root.setCount(compass.count)
                // The dp value is turned into pixels and rounded by adding 0.5 before truncating.
                // At density 2.75, 26 dp gives 71.5 + 0.5 = 72 px and 8 dp gives 22 + 0.5 = 22.5,
                // which truncates to 22 px.
                holder.binding.root.setOutRadius((26 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt())
                holder.binding.root.setInRadius((8 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt())
                holder.binding.root.setLineWidth((1 * BaseApp.appContext.resources.displayMetrics.density + 0.5f).toInt())
                holder.binding.root.setLineColor(
                    ContextCompat.getColor(
                        context,
                        ColorResourceIds.dl_color_surface_container_highest_dark
                    )
                )
                holder.binding.root.setUnSelectColor(
                    ContextCompat.getColor(
                        context,
                        ColorResourceIds.dl_color_surface_container_high_dark
                    )
                )
                // The list of selected indices is spread into the vararg setter. invalidate then
                // redraws the view with the new count, radii and colours.
                holder.binding.root.setSelectedIndex(*compass.selected.toIntArray())
                holder.binding.root.invalidate()
                holder.binding.root.isEnabled = false
            }
        })
        // The returned ordinal must match a key registered with addItemType above.
        onItemViewType { i, infos -> infos[i].type }
        setFilter(null)
        calendar = Calendar.getInstance()
    }

    /**
     * Replaces the displayed items. A null filter clears the list and returns early; the items
     * built for a non-null filter take none of their values from the filter's fields.
     */
    fun setFilter(info: StartSearchFilterInfo?) {
        if (info == null) {
            submitList(emptyList())
            return
        }
        info.startHour
        // Items below are fixed sample values
        val startHourItem = SelectedItem.TextItem("2025-5-5-5")
        val endHourItem = SelectedItem.TextItem("2025-5-5-5")
        val totalAzimuth = SelectedItem.TextItem("2025-5-5-5")

        val currentAzimuth = listOf(1, 3, 5)
        // A compass with 8 segments, where segments 1, 3 and 5 are passed as selected.
        val compass = SelectedItem.CompassItem(8, currentAzimuth)
        submitList(listOf(startHourItem, endHourItem, totalAzimuth, compass))
    }

    /**
     * Base type for the chip items. type holds the ItemType ordinal that selects the view holder
     * and listener.
     */
    abstract class SelectedItem(val type: Int) {
        enum class ItemType {
            Text, Compass
        }

        class TextItem(val text: String) : SelectedItem(ItemType.Text.ordinal)

        class CompassItem(val count: Int, val selected: List<Int>) :
            SelectedItem(ItemType.Compass.ordinal)
    }

    class SearchFilterSelectedTextHolder(val binding: HolderSearchFilterSelectedTextBinding) :
        RecyclerView.ViewHolder(binding.root)

    class SearchFilterSelectedCompassHolder(val binding: HolderSearchFilterSelectedCompassBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Inflates and binds the text chip holder, and sets the item's string as the text of the
     * layout's root view.
     */
    class TextItemListener :
        BaseMultiItemAdapter.OnMultiItemAdapterListener<SelectedItem, SearchFilterSelectedTextHolder> {
        override fun onCreate(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): SearchFilterSelectedTextHolder {
            return SearchFilterSelectedTextHolder(
                HolderSearchFilterSelectedTextBinding.inflate(
                    LayoutInflater.from(context), parent, false
                )
            )
        }

        override fun onBind(
            holder: SearchFilterSelectedTextHolder,
            position: Int,
            item: SelectedItem?
        ) {
            // An item that is null or not a TextItem is skipped, and the holder keeps its previous
            // text.
            val text: SelectedItem.TextItem = item as? SelectedItem.TextItem ?: return
            holder.binding.root.text = text.text
        }

    }
}
