/*
 * Declares a RecyclerView holder whose only, protected constructor supplies no item view.
 */
package com.belrorel.dwarflab.ui.adapter.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ItemParameterHorizontalListVH : RecyclerView.ViewHolder {
    protected constructor() : super(null as View?)
}
