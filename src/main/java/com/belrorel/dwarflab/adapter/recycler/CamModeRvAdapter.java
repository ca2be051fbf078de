/*
 * Binds camera mode models into a list, showing each mode's name and a selection icon that is
 * visible only for selected items.
 */
package com.belrorel.dwarflab.adapter.recycler;

import android.content.Context;

import com.chad.library.adapter.base.v3.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.models.CamModeModel;

import java.util.List;

public class CamModeRvAdapter extends BaseQuickAdapter<CamModeModel, BaseViewHolder> {
    private Context context;

    public CamModeRvAdapter(Context context, List<CamModeModel> camModeModels) {
        super(R.layout.item_cam_mode, camModeModels);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CamModeModel itemModel) {
        baseViewHolder.setText(R.id.tv_mode_name_item_cam_mode, itemModel.getName());
        // The icon is hidden by passing the inverse of isSelected, so each rebind resets a
        // recycled row to its item's own state.
        baseViewHolder.setGone(R.id.iv_selected_mode_item_cam_mode, !itemModel.isSelected());
    }
}
