/*
 * Binds AlbumType entries into a selectable list, showing each album's name resource and marking
 * the selected one with a highlighted background and a visible check icon.
 */
package com.belrorel.dwarflab.adapter.recycler;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.v3.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.models.album.AlbumType;

import java.util.List;

public class AlbumSelectRvAdapter extends BaseQuickAdapter<AlbumType, BaseViewHolder> {
    private Context context;

    public AlbumSelectRvAdapter(Context context, List<AlbumType> camModeModels) {
        super(R.layout.item_rv_album_select, camModeModels);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AlbumType itemModel) {
        baseViewHolder.setText(R.id.tv_album_name, itemModel.getNameResId());

        // Both branches set a background because rows are recycled; without the transparent reset,
        // a reused row could keep a previous item's highlight.
        if (itemModel.isSelected()) {
            baseViewHolder.setBackgroundResource(R.id.item_album_bg, R.drawable.bg_media_type_selected);
        } else {
            baseViewHolder.setBackgroundColor(R.id.item_album_bg, ContextCompat.getColor(context, R.color.transparent));
        }

        baseViewHolder.setGone(R.id.iv_album_selected, !itemModel.isSelected());
    }
}
