/*
 * Binds media type entries into a tab-like list, showing each type's string resource and a
 * highlighted background only on the selected entry.
 */
package com.belrorel.dwarflab.adapter.recycler;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.v3.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.models.media.MediaType;

import java.util.List;

public class MediaTypeRvAdapter extends BaseQuickAdapter<MediaType, BaseViewHolder> {
    private Context context;

    public MediaTypeRvAdapter(Context context, List<MediaType> mediaTypes) {
        super(R.layout.item_rv_media_type, mediaTypes);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MediaType mediaType) {
        // The unselected case still sets a transparent background, so a recycled row loses any
        // previous highlight.
        baseViewHolder.setBackgroundResource(R.id.tv_name, mediaType.isSelected() ? R.drawable.bg_media_type_selected : R.color.transparent);
        // The same text color resource is applied to every row regardless of selection.
        baseViewHolder.setTextColor(R.id.tv_name, ContextCompat.getColor(context, R.color.color_media_type_selected));
        baseViewHolder.setText(R.id.tv_name, mediaType.getType().getStringResId());
    }
}
