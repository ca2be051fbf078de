/*
 * Binds AdjustParam items into list rows, showing each item's type name resource as the title, its
 * subtitle text, and a selection mark that is visible only while the item is selected.
 */
package com.belrorel.dwarflab.adapter.recycler;

import android.content.Context;

import com.chad.library.adapter.base.v3.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.models.camera.AdjustParam;

import java.util.List;

public class AdjustParamRvAdapter extends BaseQuickAdapter<AdjustParam, BaseViewHolder> {
    private static final String TAG = "AdjustParamRvAdapter";

    private Context context;

    public AdjustParamRvAdapter(Context context, List<AdjustParam> camModeModels) {
        super(R.layout.item_rv_adjust_param, camModeModels);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AdjustParam itemModel) {
        baseViewHolder.setText(R.id.tv_title, itemModel.getType().getNameResId());
        baseViewHolder.setText(R.id.tv_subtitle, itemModel.getSubTitle());
        // The selection state lives on the items, so callers must refresh the adapter after
        // changing it; passing the negated flag hides the mark on unselected rows.
        baseViewHolder.setGone(R.id.iv_selected, !itemModel.isSelected());
    }
}
