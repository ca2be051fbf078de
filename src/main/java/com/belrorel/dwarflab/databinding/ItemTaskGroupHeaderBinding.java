/*
 * Declares the view fields of a task-group header row on androidx data binding: a swipe menu, an
 * item container, a thumbnail, progress and name texts, an arrow and a selection area. The class
 * is abstract. Both inflate overloads go through ViewDataBinding.inflateInternal, which inflates
 * the layout resource and lets DataBindingUtil construct the concrete binding. That binding passes
 * the found views into this constructor. Every field is final and assigned once, so each refers to
 * the same view for the binding's lifetime.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.ui.widget.SwipeMenuLayout;

import unnamed.LayoutResourceIds;

public abstract class ItemTaskGroupHeaderBinding extends ViewDataBinding {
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

    /**
     * This is not ViewDataBinding's getRoot. It holds whatever ConstraintLayout the subclass
     * passes as its root argument.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final SwipeMenuLayout swipeMenu;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvProgress;

    /**
     * _localFieldCount goes to ViewDataBinding, which sizes its table of observed fields from it.
     * The views are stored by parameter position, so a subclass must pass them in exactly this
     * order.
     */
    public ItemTaskGroupHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                 ImageView cbSelect, ConstraintLayout clytItem, AppCompatImageView ivArrow, ImageView ivPre,
                                                 LinearLayout llytLeft, RelativeLayout rlytRightSelect, RelativeLayout rlytThumb,
                                                 ConstraintLayout root, SwipeMenuLayout swipeMenu, TextView tvName, TextView tvProgress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cbSelect = cbSelect;
        this.clytItem = clytItem;
        this.ivArrow = ivArrow;
        this.ivPre = ivPre;
        this.llytLeft = llytLeft;
        this.rlytRightSelect = rlytRightSelect;
        this.rlytThumb = rlytThumb;
        this.root = root;
        this.swipeMenu = swipeMenu;
        this.tvName = tvName;
        this.tvProgress = tvProgress;
    }

    @NonNull
    public static ItemTaskGroupHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which is null unless one was set with
        // setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTaskGroupHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToRoot, @Nullable Object component) {
        // Here root is the parent ViewGroup, not the root field. attachToRoot decides whether the
        // inflated header is added to it.
        return ViewDataBinding.<ItemTaskGroupHeaderBinding>inflateInternal(inflater, LayoutResourceIds.item_task_group_header, root, attachToRoot
                , component);
    }
}
