/*
 * Declares the view fields of a running-task row on androidx data binding: a swipe menu, an item
 * container, a thumbnail, a name, a SeekBar, progress-detail and status texts, an operate image
 * and a selection area. The class is abstract. Each inflate overload reaches
 * ViewDataBinding.inflateInternal, which inflates the layout resource and has DataBindingUtil
 * build the concrete binding. That binding supplies the views to this constructor. The fields are
 * final and set once, so each keeps the same view for the binding's lifetime.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.ui.widget.SwipeMenuLayout;

import unnamed.LayoutResourceIds;

public abstract class ItemTaskRunBinding extends ViewDataBinding {
    @NonNull
    public final ImageView cbSelect;

    /**
     * Unlike getRoot, this field holds the ConstraintLayout the subclass passes second in the
     * constructor.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout clytItem;

    @NonNull
    public final ImageView ivOperate;

    @NonNull
    public final AppCompatImageView ivThumb;

    @NonNull
    public final LinearLayout llytLeft;

    @NonNull
    public final RelativeLayout rlytRightSelect;

    @NonNull
    public final SeekBar seekbar;

    @NonNull
    public final SwipeMenuLayout swipeMenu;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvProgressDetail;

    @NonNull
    public final TextView tvStatus;

    /**
     * The parameter order differs from the task-group header: root comes second, right after
     * cbSelect. A subclass must match this order exactly, or views land in the wrong fields.
     */
    public ItemTaskRunBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                               ImageView cbSelect, ConstraintLayout root, ConstraintLayout clytItem,
                                               ImageView ivOperate, AppCompatImageView ivThumb, LinearLayout llytLeft,
                                               RelativeLayout rlytRightSelect, SeekBar seekbar, SwipeMenuLayout swipeMenu,
                                               TextView tvName, TextView tvProgressDetail, TextView tvStatus) {
        // _localFieldCount sets how many observable fields ViewDataBinding tracks for this
        // binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.cbSelect = cbSelect;
        this.root = root;
        this.clytItem = clytItem;
        this.ivOperate = ivOperate;
        this.ivThumb = ivThumb;
        this.llytLeft = llytLeft;
        this.rlytRightSelect = rlytRightSelect;
        this.seekbar = seekbar;
        this.swipeMenu = swipeMenu;
        this.tvName = tvName;
        this.tvProgressDetail = tvProgressDetail;
        this.tvStatus = tvStatus;
    }

    @NonNull
    public static ItemTaskRunBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                             boolean attachToRoot) {
        // Passes DataBindingUtil's default component, which is null unless setDefaultComponent was
        // called.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTaskRunBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                             boolean attachToRoot, @Nullable Object component) {
        // root here is the parent ViewGroup. attachToRoot controls whether the inflated row is
        // added to it.
        return ViewDataBinding.<ItemTaskRunBinding>inflateInternal(inflater, LayoutResourceIds.item_task_run, root, attachToRoot
                , component);
    }
}
