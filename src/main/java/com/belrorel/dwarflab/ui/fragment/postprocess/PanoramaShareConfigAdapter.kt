/*
 * Shows one row per panorama share option, where each row has a title, an optional description and
 * a check image. On bind, the item's ConfigType works out from the item's info whether the row is
 * enabled and what value it has, and that value sets the row's text. Tapping the check image asks
 * the type to toggle its selection on the info, redraws only that row's icon and then calls the
 * optional change listener, so the owner can react without the list being rebound.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrorel.dwarflab.data.bean.task.PanoramaShareInfo
import com.belrorel.dwarflab.data.bean.task.PanoramaShareInfo.ConfigType
import com.belrorel.dwarflab.databinding.ItemPanoramaShareConfigBinding
import com.belrorel.dwarflab.utils.setCompoundDrawableRes
import unnamed.DrawableIds2

class PanoramaShareConfigAdapter :
    BaseQuickAdapter<PanoramaShareConfigAdapter.ConfigItem, PanoramaShareConfigAdapter.Holder>() {

    /**
     * When this is null, a tap still toggles the option and redraws its icon, but nothing outside
     * the adapter is told.
     */
    private var changeListener: (() -> Unit)? = null

    override fun onBindViewHolder(holder: Holder, position: Int, item: ConfigItem?) {
        val item = item ?: return
        val binding = holder.binding
        // The value worked out here is what getTitleAndDes uses to build the row's text, so the
        // title and description follow the current info.
        val (isEnable, value) = item.type.getValue(context, item.info)
        val (title, desc) = item.type.getTitleAndDes(context, value)
        binding.selectImage.isEnabled = isEnable
        // A disabled row still shows, dimmed to 20% opacity.
        binding.selectImage.alpha = if (binding.selectImage.isEnabled) 1f else 0.2f
        binding.titleText.text = title
        binding.descText.text = desc
        binding.descText.visibility = if (binding.descText.text.isNullOrBlank()) View.GONE else View.VISIBLE
        updateCheckIcon(binding, item)
        // The click listener is set again on every bind, so a recycled holder acts on the item it
        // now shows and not on an earlier one.
        binding.selectImage.setOnClickListener {
            onConfigClick(item, this, binding, it)
        }
        if (item.type == ConfigType.LocationInfo) {
            binding.titleText.setCompoundDrawableRes(
                DrawableIds2.icon_action_arrow_right,
                Gravity.END
            )
        } else {
            binding.titleText.setCompoundDrawableRes(
                null,
                Gravity.END
            )
        }
    }

    fun setChangeListener(listener: (() -> Unit)?) {
        this.changeListener = listener;
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemPanoramaShareConfigBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )

        return Holder(binding)
    }

    class Holder(val binding: ItemPanoramaShareConfigBinding) : RecyclerView.ViewHolder(binding.root)


    data class ConfigItem(val type: ConfigType, var info: PanoramaShareInfo? = null) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ConfigItem) return false

            if (type != other.type) return false
            if (info != other.info) return false

            return true
        }

        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + (info?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String = "Info(type=$type, info=$info)"
    }

    companion object {

        private fun onConfigClick(
            item: ConfigItem,
            adapter: PanoramaShareConfigAdapter,
            binding: ItemPanoramaShareConfigBinding,
            view: View,
        ) {
            // switchSelected works on the shared info object, so the next bind of this item also
            // shows the new state.
            item.type.switchSelected(item.info)
            updateCheckIcon(binding, item)
            adapter.changeListener?.invoke()
        }

        private fun updateCheckIcon(binding: ItemPanoramaShareConfigBinding, item: ConfigItem) {
            // A disabled row always shows the unfilled checkbox, whatever the config says.
            if (binding.selectImage.isEnabled) {
                binding.selectImage.setImageResource(
                    if (item.type.isUnSelected(item.info?.config)) {
                        DrawableIds2.icon_action_checkbox_unfill_on_surface_20
                    } else {
                        DrawableIds2.icon_action_check_circle_solid_primary_20
                    }
                )
            } else {
                binding.selectImage.setImageResource(DrawableIds2.icon_action_checkbox_unfill_on_surface_20)
            }
        }
    }

}
