/*
 * Binds home screen items into list rows showing a title, a count, and a "new" label that appears
 * only for items flagged as new.
 */
package com.belrorel.dwarflab.adapter.recycler;

import android.content.Context;

import com.chad.library.adapter.base.v3.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.models.HomeItemModel;

import java.util.List;

public class HomePageRvAdapter extends BaseQuickAdapter<HomeItemModel, BaseViewHolder> {
    private Context context;

    public HomePageRvAdapter(Context context, List<HomeItemModel> homeItemModels) {
        super(R.layout.item_rv_main, homeItemModels);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomeItemModel itemModel) {
        baseViewHolder.setText(R.id.tv_title_item_rv_main, itemModel.getTitle());
        // Concatenating with an empty string makes the count a String, so setText shows the number
        // rather than treating it as a resource id; a count of 5 shows "5".
        baseViewHolder.setText(R.id.tv_subtitle_item_rv_main, itemModel.getCount() + "");
        baseViewHolder.setGone(R.id.tv_new_item_rv_main, !itemModel.isNew());
    }
}
