/*
 * Lists sky-finder targets, loading each target's picture through StarImageLoader and showing its
 * display title. Planets take their fallback image from the PlanetType matching their name, and
 * other targets take it from their atlas sort type.
 */
package com.belrorel.dwarflab.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.belrorel.starmap.PlanetType
import com.belrorel.starmap.SteTarget
import unnamed.LayoutResourceIds
import unnamed.ResourceIds
import unnamed.StarImageLoader

class SkyFinderNodeTargetAdapter : BaseQuickAdapter<SteTarget, QuickViewHolder>() {

    /**
     * Compared against class_val to decide whether a target is a planet.
     */
    val planetClassValue = "planet"
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(LayoutResourceIds.item_sky_finder_node_target, parent)
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: SteTarget?
    ) {
        item?.let {
            // For planets, PlanetType.getType(name) must find a match: the result is
            // force-unwrapped, so an unknown name throws NullPointerException.
            if (it.class_val == planetClassValue) {
                StarImageLoader.loadStarImage(
                    it.originName, holder.getView(ResourceIds.iv_star), holder.getView(ResourceIds.iv_star_placeholder), PlanetType.getType(it.name)!!.imgResId)
            } else {
                // The star view and placeholder view are both handed to the loader, with the sort
                // type's image as the resource for the placeholder side.
                StarImageLoader.loadStarImage(it.originName, holder.getView(ResourceIds.iv_star), holder.getView(ResourceIds.iv_star_placeholder), it.atlasSortType.getImgResId())
            }
            // The title is set for both kinds of target, after the image load starts.
            holder.setText(ResourceIds.tv_title, it.displayTitle)
        }
    }
}
