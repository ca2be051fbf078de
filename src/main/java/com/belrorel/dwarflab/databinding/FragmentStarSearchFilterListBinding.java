/*
 * Holds the four views of the star-search filter list layout in final fields. The constructor sets
 * up the base ViewDataBinding with the root and local field count first, then stores views that a
 * subclass has already found and cast, so they never change afterwards.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentStarSearchFilterListBinding extends ViewDataBinding {
    public final AppCompatImageView ivLeft;
    public final RecyclerView rcv;
    public final AppCompatTextView tvEmptyTips;
    public final AppCompatTextView tvTips;

    public FragmentStarSearchFilterListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView ivLeft
        , RecyclerView rcv
        , AppCompatTextView tvEmptyTips
        , AppCompatTextView tvTips
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLeft = ivLeft;
        this.rcv = rcv;
        this.tvEmptyTips = tvEmptyTips;
        this.tvTips = tvTips;
    }
}
