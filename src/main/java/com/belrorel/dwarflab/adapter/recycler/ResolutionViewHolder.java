/*
 * Holds a wheel row's view and caches its name TextView, looked up once at construction so that
 * binding avoids repeated findViewById calls.
 */
package com.belrorel.dwarflab.adapter.recycler;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrorel.dwarflab.R;

public class ResolutionViewHolder extends RecyclerView.ViewHolder {

    public final TextView tv_name;

    public ResolutionViewHolder(View itemView) {
        super(itemView);
        tv_name = itemView.findViewById(R.id.tv_name);
    }
}
