/*
 * Abstract data-binding base for a list item layout, holding thirteen views of mixed types as
 * public final fields, among them a SwipeMenuLayout, a nested RecyclerView and three text views.
 * It has no inflate or bind methods. A concrete subclass looks the views up and passes them to the
 * constructor, which forwards the component, root and field count to ViewDataBinding and stores
 * each view.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belrorel.dwarflab.ui.widget.SwipeMenuLayout;

public abstract class ViewTaskListBinding extends ViewDataBinding {
    @NonNull
    public final ImageView cbSelect;

    @NonNull
    public final ConstraintLayout clytItem;

    @NonNull
    public final AppCompatImageView ivArrow;

    @NonNull
    public final ImageView ivPre;

    @NonNull
    public final LinearLayout llytLeft;

    @NonNull
    public final RelativeLayout rlytRightSelect;

    @NonNull
    public final RelativeLayout rlytThumb;

    @NonNull
    public final RecyclerView rvTask;

    @NonNull
    public final SwipeMenuLayout swipeMenu;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvProgress;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final View viewLine;

    /**
     * Each argument must already have its exact type; the constructor does no lookups or checks of
     * its own.
     */
    public ViewTaskListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView cbSelect
        , ConstraintLayout clytItem
        , AppCompatImageView ivArrow
        , ImageView ivPre
        , LinearLayout llytLeft
        , RelativeLayout rlytRightSelect
        , RelativeLayout rlytThumb
        , RecyclerView rvTask
        , SwipeMenuLayout swipeMenu
        , TextView tvName
        , TextView tvProgress
        , TextView tvTip
        , View viewLine
        ) {
            // _localFieldCount tells ViewDataBinding how many observable fields this binding may
            // register; the implementation shown passes 0.
            super(_bindingComponent, _root, _localFieldCount);
        this.cbSelect = cbSelect;
        this.clytItem = clytItem;
        this.ivArrow = ivArrow;
        this.ivPre = ivPre;
        this.llytLeft = llytLeft;
        this.rlytRightSelect = rlytRightSelect;
        this.rlytThumb = rlytThumb;
        this.rvTask = rvTask;
        this.swipeMenu = swipeMenu;
        this.tvName = tvName;
        this.tvProgress = tvProgress;
        this.tvTip = tvTip;
        this.viewLine = viewLine;
    }
}
