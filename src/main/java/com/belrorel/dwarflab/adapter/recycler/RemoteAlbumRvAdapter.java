/*
 * Renders a sectioned album grid of Media items, with headers showing each section's path and five
 * content layouts keyed by type code. How a thumbnail loads depends on its type: video thumbnails
 * go through a cache helper created once per adapter, and astro thumbnails use a disk-cached load.
 * The other types use the plain center-crop loader. A single select-mode flag shared by all rows
 * controls the selection circles, and changing it redraws the list.
 */
package com.belrorel.dwarflab.adapter.recycler;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.models.media.Media;
import com.belrorel.dwarflab.utils.picture.ImageLoader;
import com.belrorel.dwarflab.utils.picture.RawStackedBitmapCacheUtils;
import com.belrorel.dwarflab.utils.picture.VideoBitmapCacheUtils;

import java.util.List;

public class RemoteAlbumRvAdapter extends BaseSectionQuickAdapter<Media, BaseViewHolder> {
    private static final String TAG = "AlbumRvAdapter";
    private Context context;
    private boolean isSelectMode = false;
    /**
     * Created once in the constructor and reused for every video row.
     */
    VideoBitmapCacheUtils videoBitmapCacheUtils;

    RawStackedBitmapCacheUtils rawStackedBitmapCacheUtils;

    public RemoteAlbumRvAdapter(Context context, List<Media> data) {
        super(R.layout.section_head_album, data);
        this.context = context;
        // Type codes 0 to 4 select the photo, video, burst, panoramic and astro layouts, and
        // convert switches on the same codes to find each layout's view ids.
        addItemType(0, R.layout.item_rv_album_photo);
        addItemType(1, R.layout.item_rv_album_video);
        addItemType(2, R.layout.item_rv_album_burst);
        addItemType(3, R.layout.item_rv_album_panoramic);
        addItemType(4, R.layout.item_rv_album_astro);
        videoBitmapCacheUtils = new VideoBitmapCacheUtils(context);
        rawStackedBitmapCacheUtils = new RawStackedBitmapCacheUtils(context);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Media itemModel) {
        int selectId = 0;
        switch (itemModel.getItemType()) {
            case 0:
                selectId = R.id.iv_select_rv_album_photo;
                ImageLoader.loadMediaCenterCrop(context,itemModel.getThumbPath(),(ImageView) baseViewHolder.getView(R.id.iv_content_rv_album_photo));
                break;
            case 1:
                selectId = R.id.iv_select_rv_album_video;
                // Video thumbnails are set by the cache helper with an explicit center-crop scale
                // type, instead of through ImageLoader.
                videoBitmapCacheUtils.setImageBitmap((ImageView) baseViewHolder.getView(R.id.iv_content_rv_album_video),itemModel.getThumbPath(), ImageView.ScaleType.CENTER_CROP);
                break;
            case 2:
                selectId = R.id.iv_select_rv_album_burst;
                ImageLoader.loadMediaCenterCrop(context, itemModel.getThumbPath(), (ImageView) baseViewHolder.getView(R.id.iv_content_rv_album_burst));
                break;
            case 3:
                selectId = R.id.iv_select_rv_album_panoramic;
                ImageLoader.loadMediaCenterCrop(context, itemModel.getThumbPath(), (ImageView) baseViewHolder.getView(R.id.iv_content_rv_album_panoramic));
                break;
            case 4:
                selectId = R.id.iv_select_rv_album_astro;
                Log.d(TAG, "convert: " + itemModel.getThumbPath());
               // Astro thumbnails use the disk-caching variant of the loader, and the path is
               // logged on every bind.
               ImageLoader.loadMediaCenterCropDiskCache(context,itemModel.getThumbPath(), (ImageView) baseViewHolder.getView(R.id.iv_content_rv_album_astro));
                break;
            // An unknown type code loads no thumbnail and leaves selectId at zero, which skips the
            // selection icon.
            default:
                break;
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
                // Outside select mode the icon is hidden whatever the item's selected flag says;
                // the flag is shown only once select mode is on.
                baseViewHolder.setGone(selectId, true);
            }
        }
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, Media item) {
        helper.setText(R.id.header, item.getPath());
    }

    /**
     * Redraws all rows because the flag is not stored per item; each item's own selection is
     * untouched, so it reappears when the mode is switched back on.
     */
    public void setSelectMode(boolean selectMode) {
        this.isSelectMode = selectMode;
        notifyDataSetChanged();
    }
}
