/*
 * Connects the mega stack detail layout, 28 identified views plus the ConstraintLayout root, to
 * FragmentMegaStackDetailBinding. mapBindings walks the root into a 29-slot array: slot 0 is the
 * root, and each view id in sViewsWithIds names its own slot from 1 to 28. The second constructor
 * casts those slots and passes them in the base class's parameter order, which differs from slot
 * order. A MegaStackDetailVM can be set through setVariable, but executeBindings writes nothing to
 * the views and only clears dirtyFlags.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.belrorel.dwarflab.ui.fragment.megastack.vm.MegaStackDetailVM;

import unnamed.ResourceIds;

public class FragmentMegaStackDetailBindingImpl extends FragmentMegaStackDetailBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots run without gaps from 1 to 28, matching the count of 29 given to mapBindings, so a new
     * view needs both a new slot and a larger count.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1L;
    public final ConstraintLayout mboundView0;

    static {
        sViewsWithIds.put(ResourceIds.iv_back, 1);
        sViewsWithIds.put(ResourceIds.tv_title, 2);
        sViewsWithIds.put(ResourceIds.iv_select, 3);
        sViewsWithIds.put(ResourceIds.vp_fragment_preview, 4);
        sViewsWithIds.put(ResourceIds.clyt_detail, 5);
        sViewsWithIds.put(ResourceIds.tv_target_name, 6);
        sViewsWithIds.put(ResourceIds.llyt_params, 7);
        sViewsWithIds.put(ResourceIds.tv_exp, 8);
        sViewsWithIds.put(ResourceIds.view_exp, 9);
        sViewsWithIds.put(ResourceIds.tv_gain, 10);
        sViewsWithIds.put(ResourceIds.view_gain, 11);
        sViewsWithIds.put(ResourceIds.tv_resolution, 12);
        sViewsWithIds.put(ResourceIds.view_filter, 13);
        sViewsWithIds.put(ResourceIds.tv_filter, 14);
        sViewsWithIds.put(ResourceIds.llyt_location, 15);
        sViewsWithIds.put(ResourceIds.tv_city, 16);
        sViewsWithIds.put(ResourceIds.line3, 17);
        sViewsWithIds.put(ResourceIds.tv_latitude, 18);
        sViewsWithIds.put(ResourceIds.line4, 19);
        sViewsWithIds.put(ResourceIds.tv_longitude, 20);
        sViewsWithIds.put(ResourceIds.tv_stacked_tip, 21);
        sViewsWithIds.put(ResourceIds.tv_stacked, 22);
        sViewsWithIds.put(ResourceIds.tv_dark_tip, 23);
        sViewsWithIds.put(ResourceIds.tv_dark, 24);
        sViewsWithIds.put(ResourceIds.tv_path, 25);
        sViewsWithIds.put(ResourceIds.item_bottom_bar, 26);
        sViewsWithIds.put(ResourceIds.tv_single_manage, 27);
        sViewsWithIds.put(ResourceIds.tv_detail, 28);
    }
    
    /**
     * Only stores the view model: it sets no dirty bit and requests no rebind, so assigning it
     * refreshes no view.
     */
    public void setVm(MegaStackDetailVM vm) {
        this.vm = vm;
    }
    
    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks a pending pass; executeBindings resets it to 0 without
            // reading which bits were set.
            dirtyFlags = 2L;
        }
        requestRebind();
    }
    
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 5 is the vm variable, and the cast throws ClassCastException if another type is
        // passed; other ids return false to signal that the variable is unknown here.
        switch (variableId) {
            case 5:
                setVm((com.belrorel.dwarflab.ui.fragment.megastack.vm.MegaStackDetailVM) variable);
                return true;
            default:
                return false;
        }
    }
    
    public FragmentMegaStackDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    
    
    public FragmentMegaStackDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed. Example of the reordering:
        // clyt_detail sits in slot 5 yet is the first argument, and item_bottom_bar in slot 26 is
        // the second, cast to RelativeLayout.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[5]
                , (RelativeLayout) bindings[26]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[19]
                , (LinearLayout) bindings[15]
                , (LinearLayout) bindings[7]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[23]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[12]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[2]
                , (android.view.View) bindings[9]
                , (android.view.View) bindings[13]
                , (android.view.View) bindings[11]
                , (androidx.viewpager2.widget.ViewPager2) bindings[4]
        );
        // Slot 0 holds the root; clearing its tag removes the marker that mapBindings used, and
        // setRootTag then attaches this binding to the root view.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 2 and schedules a pass, which only clears the flags again.
        invalidateAll();
    }
    
}
