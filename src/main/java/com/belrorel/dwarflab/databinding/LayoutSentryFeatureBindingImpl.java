/*
 * Concrete binding for the sentry feature layout. sViewsWithIds maps each child view id to a slot
 * index. The root-only constructor has mapBindings fill an 11-slot array from the view tree, with
 * slot 0 as the root LinearLayout. The second constructor casts slots 1 to 10 into the superclass
 * fields. Dirty flags track pending work: invalidateAll sets bit 0x2 and requests a rebind, and
 * executeBindings clears the flags without touching any view.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.ViewIds;

public class LayoutSentryFeatureBindingImpl extends LayoutSentryFeatureBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here must match the bindings[] indexes read in the constructor. Slot 0
        // stays free for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.rv_layout_burst_feature, 1);
        sViewsWithIds.put(ViewIds.srv_feature_sentry, 2);
        sViewsWithIds.put(ViewIds.item_settings_layout_sentry, 3);
        sViewsWithIds.put(ViewIds.item_bird, 4);
        sViewsWithIds.put(ViewIds.iv_bird, 5);
        sViewsWithIds.put(ViewIds.tv_bird, 6);
        sViewsWithIds.put(ViewIds.item_ufo, 7);
        sViewsWithIds.put(ViewIds.iv_ufo, 8);
        sViewsWithIds.put(ViewIds.tv_ufo, 9);
        sViewsWithIds.put(ViewIds.tv_ufo_guide, 10);
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;

    public LayoutSentryFeatureBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the slot count: the root plus the ten ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public LayoutSentryFeatureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on the root view before setRootTag stores this binding against root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit ever set here. setViewModel sets no bit, so assigning a view
                // model alone requests no rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value before
            // invalidateAll replaces it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the one variable id accepted; any other id returns false so the caller knows
        // nothing was set.
        if (5 == variableId) {
            setViewModel((com.belrorel.dwarflab.ui.activity.photography.PhotographyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.belrorel.dwarflab.ui.activity.photography.PhotographyViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable fields are registered, so this always
        // reports no change.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only resets the flags; no view is updated from the view model.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
