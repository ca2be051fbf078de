/*
 * Abstract data-binding base for the view_water_mask_info layout, holding eight views as public
 * final fields, including a TabLayout and a WaterMaskRoutineInfoView. The static inflate methods
 * inflate this layout with ViewDataBinding.inflateInternal, which builds the concrete binding, and
 * cast the result to this type. The constructor only forwards the component, root and field count,
 * then stores each view.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.ui.widget.watermask.WaterMaskRoutineInfoView;
import com.google.android.material.tabs.TabLayout;

import unnamed.LayoutResourceIds;

public abstract class ViewWaterMaskInfoBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final LinearLayout llytBottom;

    @NonNull
    public final LinearLayout llytTop;

    @NonNull
    public final WaterMaskRoutineInfoView routineInfoView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvValue;

    /**
     * The constructor takes tvTitle first and routineInfoView last, unlike the field order, so
     * callers must follow this parameter order. tvTitle, tvTip and tvValue share a type, so a
     * misordered call would swap them without any error.
     */
    public ViewWaterMaskInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvTitle
        , ImageView ivIcon
        , LinearLayout llytTop
        , LinearLayout llytBottom
        , TabLayout tabLayout
        , TextView tvTip
        , TextView tvValue
        , WaterMaskRoutineInfoView routineInfoView
        ) {
            super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.llytBottom = llytBottom;
        this.llytTop = llytTop;
        this.routineInfoView = routineInfoView;
        this.tabLayout = tabLayout;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
        this.tvValue = tvValue;
    }
    @NonNull
    public static ViewWaterMaskInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default DataBindingComponent from DataBindingUtil, which is null unless one
        // has been registered.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewWaterMaskInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true, the inflated tree is added to root. With a null root, the tree
        // gets no layout parameters from a parent and is not attached.
        return (ViewWaterMaskInfoBinding) ViewDataBinding.inflateInternal(inflater, LayoutResourceIds.view_water_mask_info, root, attachToRoot, bindingComponent);
    }
}
