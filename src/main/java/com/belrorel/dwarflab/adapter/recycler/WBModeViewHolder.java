/*
 * Holds a wheel row for a white balance mode and caches its icon ImageView, found once at
 * construction for reuse on each bind.
 */
package com.belrorel.dwarflab.adapter.recycler;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrorel.dwarflab.R;

public class WBModeViewHolder extends RecyclerView.ViewHolder {

    public final ImageView iv;

    public WBModeViewHolder(View itemView) {
        super(itemView);
        iv = itemView.findViewById(R.id.iv_icon);
    }
}
