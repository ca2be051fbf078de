/*
 * Fills one media grid cell from its MediaItemInfo model: the title, a type icon and either a
 * spinning loading icon or the cover thumbnail with the title. Astronomy items take their icon
 * from their astro subtype, and all other items from their media type. The object is itself the
 * bind callback, so the adapter calls invoke for each holder it binds.
 */
package com.belrorel.dwarflab.ui.fragment.postprocess

import androidx.core.view.isVisible
import com.belrorel.dwarflab.data.bean.album.AstroSubTypeAnn
import com.belrorel.dwarflab.data.bean.album.MediaItemInfo
import com.belrorel.dwarflab.data.bean.album.MediaType
import com.belrorel.dwarflab.databinding.ItemMediaBinding
import com.drake.brv.BindingAdapter
import unnamed.loadImage
import unnamed.rotateForever
import unnamed.ResourceHelper

/**
 * Implements Function1 so the object itself can be handed to the adapter's onBind.
 */
object MediaItemBinder : Function1<BindingAdapter.BindingViewHolder,Unit> {
    private fun bindItem(
        holder: BindingAdapter.BindingViewHolder
    ) {
        val mediaInfo = holder.getModel<MediaItemInfo>()
        val vb = holder.getBinding<ItemMediaBinding>()
        val tvTitle = vb.title
        val ivCover = vb.thumb
        val loadingIv = vb.stateIcon
        val ivCheck = vb.checkItem
        tvTitle.text = mediaInfo.getTitle()
        // Astronomy items get their icon from the subtype annotation, so different astro kinds can
        // show different icons.
        if (mediaInfo.type == MediaType.Astronomy) {
            val iconRes = AstroSubTypeAnn.getIconRes(mediaInfo.astroSubType)
            val icon = ResourceHelper.getDrawable(holder.context, iconRes)
            vb.typeIcon.setImageDrawable(icon)
        } else {
            val iconRes = mediaInfo.type.iconRes
            val icon = ResourceHelper.getDrawable(holder.context, iconRes)
            vb.typeIcon.setImageDrawable(icon)
        }
        // Loading and loaded views are exclusive: while loading, only the state icon shows and the
        // cover and title are hidden.
        loadingIv.isVisible = mediaInfo.isLoading()
        ivCover.isVisible = !mediaInfo.isLoading()
        tvTitle.isVisible = !mediaInfo.isLoading()

        if (mediaInfo.isLoading()) {
            ivCheck.isVisible = false
            loadingIv.rotateForever(2000L)
        } else {
            // Bound holders are recycled, so a view that last showed a loading item would
            // otherwise keep its rotation running.
            loadingIv.clearAnimation()
            ivCover.loadImage(mediaInfo.getThumbnailUrl())
            // The check mark is hidden in both branches; only its selected state follows the
            // model.
            ivCheck.isVisible = false
            ivCheck.isSelected = mediaInfo.isSelected
        }
    }

    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        bindItem(holder)
    }


}
