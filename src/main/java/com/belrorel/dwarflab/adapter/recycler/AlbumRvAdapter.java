/*
 * Renders a sectioned album grid of Media items, where header rows show the item's path and
 * content rows use one of five layouts picked by the item's type code. Each content row loads its
 * thumbnail with center cropping. In select mode it also shows a filled or empty circle for the
 * item's selection state. The select-mode flag is shared by all rows rather than stored per item,
 * so toggling it redraws the whole list.
 */
package com.belrorel.dwarflab.adapter.recycler;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.models.media.Media;
import com.belrorel.dwarflab.utils.picture.ImageLoader;

import java.util.List;

public class AlbumRvAdapter extends BaseSectionQuickAdapter<Media, BaseViewHolder> {
    private static final String TAG = "AlbumRvAdapter";
    private Context context;
    private boolean isSelectMode = false;

    public AlbumRvAdapter(Context context, List<Media> data) {
        super(R.layout.section_head_album, data);
        this.context = context;
        // Type codes 0 to 4 map to the photo, video, burst, panoramic and astro layouts, and
        // convert switches on the same codes to find the matching view ids.
        addItemType(0, R.layout.item_rv_album_photo);
        addItemType(1, R.layout.item_rv_album_video);
        addItemType(2, R.layout.item_rv_album_burst);
        addItemType(3, R.layout.item_rv_album_panoramic);
        addItemType(4, R.layout.item_rv_album_astro);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Media itemModel) {
        int selectId = 0;
        int contentId = 0;
        switch (itemModel.getItemType()) {
            case 0:
                selectId = R.id.iv_select_rv_album_photo;
                contentId = R.id.iv_content_rv_album_photo;
                break;
            case 1:
                selectId = R.id.iv_select_rv_album_video;
                contentId = R.id.iv_content_rv_album_video;
                break;
            case 2:
                selectId = R.id.iv_select_rv_album_burst;
                contentId = R.id.iv_content_rv_album_burst;
                break;
            case 3:
                selectId = R.id.iv_select_rv_album_panoramic;
                contentId = R.id.iv_content_rv_album_panoramic;
                break;
            case 4:
                selectId = R.id.iv_select_rv_album_astro;
                contentId = R.id.iv_content_rv_album_astro;
                break;
            // An unknown type code leaves both ids at zero, so no thumbnail is loaded and the
            // selection icon is left untouched.
            default:
                break;
        }
        if (contentId != 0) {
            ImageLoader.loadMediaCenterCrop(context, itemModel.getThumbPath(), (ImageView) baseViewHolder.getView(contentId));
        }
        if (selectId != 0) {
            if (isSelectMode) {
                baseViewHolder.setGone(selectId, false);
                if (itemModel.isSelected()) {
                    baseViewHolder.setImageDrawable(selectId, ContextCompat.getDrawable(context, R.drawable.ic_selected_circle));
                } else {
                    baseViewHolder.setImageDrawable(selectId, ContextCompat.getDrawable(context, R.drawable.ic_unselected_circle));
                }
            } else {
                // Outside select mode the icon is hidden regardless of the item's selected flag.
                baseViewHolder.setGone(selectId, true);
            }
        }
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, Media item) {
        helper.setText(R.id.header, item.getPath());
    }

    public void setSelectMode(boolean selectMode) {
        this.isSelectMode = selectMode;
        // notifyDataSetChanged rebinds every row, because each visible icon depends on the shared
        // flag.
        notifyDataSetChanged();
    }
}
