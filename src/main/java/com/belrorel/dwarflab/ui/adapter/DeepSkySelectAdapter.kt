/*
 * Presents selection modes as cards with an optional background image, a name and an optional
 * subtitle. init submits every SelectMode except Skip, so only SkyFinder and GotoAtlas appear, and
 * Skip remains in the enum without being listed. Null resource fields in an entry clear the image
 * or hide the subtitle when it is bound.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.belrorel.dwarflab.ui.adapter.DeepSkySelectAdapter.SelectMode
import unnamed.AlbumStringIds
import unnamed.DrawableIds
import unnamed.LayoutResourceIds
import unnamed.ResourceIds
import unnamed.ResourceHelper

class DeepSkySelectAdapter : BaseQuickAdapter<SelectMode, QuickViewHolder>() {
    init {
        // Skip is removed from a copy of the entries list, so the enum itself is left unchanged.
        submitList(SelectMode.entries.toMutableList().apply { remove(SelectMode.Skip) })
    }

    /**
     * bgRes and subTitleRes may be null; textRes is always given, so every card has a name.
     */
    enum class SelectMode(val bgRes: Int?, val textRes: Int, val subTitleRes: Int?) {
        SkyFinder(
            DrawableIds.img_mode_select_bg_sky_finder,
            AlbumStringIds.camera_astro_305,
            AlbumStringIds.camera_astro_354
        ),
        GotoAtlas(DrawableIds.img_mode_select_bg_atlas, AlbumStringIds.camera_astro_346, null),
        Skip(null, AlbumStringIds.guide_3, subTitleRes = null)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: SelectMode?) {
        item ?: return
        // The image is cleared explicitly so a recycled holder does not keep the previous card's
        // background.
        if (item.bgRes == null) {
            holder.setImageDrawable(ResourceIds.ivBg, null)
        } else {
            holder.setImageResource(ResourceIds.ivBg, item.bgRes)
        }
        holder.setText(ResourceIds.tvName, ResourceHelper.getString(context, item.textRes))
        // The subtitle view is hidden or shown on every bind, because a recycled holder may carry
        // the opposite state.
        if (item.subTitleRes == null) {
            holder.setGone(ResourceIds.tvSubtitle, true)
        } else {
            holder.setGone(ResourceIds.tvSubtitle, false)
            holder.setText(ResourceIds.tvSubtitle, ResourceHelper.getString(context, item.subTitleRes))
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(LayoutResourceIds.item_rcv_astro_select, parent)
    }
}
