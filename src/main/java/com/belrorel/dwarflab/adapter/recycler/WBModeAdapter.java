/*
 * Feeds white balance modes to a wheel picker, inflating an icon row for each item and binding
 * each mode's image resource into it. The item count is the size of the list passed at
 * construction.
 */
package com.belrorel.dwarflab.adapter.recycler;

import android.view.LayoutInflater;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.models.camera.WhiteBalanceMode;
import com.belrorel.dwarflab.ui.view.wheel.WheelView;

import java.util.List;

public class WBModeAdapter extends WheelView.WheelAdapter<WBModeViewHolder> {

    private final List<WhiteBalanceMode> modes;

    public WBModeAdapter(List<WhiteBalanceMode> modes) {
        this.modes = modes;
    }

    @Override
    public int getItemCount() {
        return modes.size();
    }

    @Override
    public WBModeViewHolder onCreateViewHolder(LayoutInflater layoutInflater, int type) {
        // With a null root, the row is returned unattached and without parent layout params.
        return new WBModeViewHolder(layoutInflater.inflate(R.layout.item_white_balance_mode,
                null, false));
    }

    @Override
    public void onBindViewHolder(WBModeViewHolder holder, int position) {
        WhiteBalanceMode mode = modes.get(position);
        holder.iv.setImageResource(mode.getImgResId());
    }
}
