/*
 * Feeds a list of resolution labels to a wheel picker. The item count is the list size, each row
 * is inflated from the resolution layout, and binding writes the label at that position into the
 * row.
 */
package com.belrorel.dwarflab.adapter.recycler;

import android.view.LayoutInflater;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.ui.view.wheel.WheelView;

import java.util.List;

public class ResolutionAdapter extends WheelView.WheelAdapter<ResolutionViewHolder> {

    private final List<String> resolutions;

    public ResolutionAdapter(List<String> resolutions) {
        this.resolutions = resolutions;
    }

    @Override
    public int getItemCount() {
        return resolutions.size();
    }

    @Override
    public ResolutionViewHolder onCreateViewHolder(LayoutInflater layoutInflater, int type) {
        // With a null root, the row is returned unattached and without parent layout params.
        return new ResolutionViewHolder(layoutInflater.inflate(R.layout.item_resolution, null, false));
    }

    @Override
    public void onBindViewHolder(ResolutionViewHolder holder, int position) {
        String resolution = resolutions.get(position);
        holder.tv_name.setText(resolution);
    }
}
