/*
 * Shows a list of image paths as thumbnails, loading each path into the row's image view with
 * center cropping through ImageLoader.
 */
package com.belrorel.dwarflab.adapter.recycler;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.v3.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.utils.picture.ImageLoader;

import java.util.List;

public class MultiPhotoRvAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;

    public MultiPhotoRvAdapter(Context context, List<String> imgPathList) {
        super(R.layout.item_rv_multi_photo, imgPathList);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String imgPath) {
        // The load runs on every bind, so a recycled row is given the image for its current
        // position.
        ImageLoader.loadImageCenterCrop(context, imgPath, (ImageView) baseViewHolder.getView(R.id.iv_item_rv_multi_photo));
    }
}
