/*
 * Concrete binding for the status indicator bar, a layout that yields several root views rather
 * than one, with no variables or expressions. The constructor receives the root array, takes the
 * eleven views that data binding found through their tags, clears each tag and marks the binding
 * dirty. executeBindings only resets that flag.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.ui.widget.textview.AppLocaleTextClock;

public class ViewStatusIndicatorBarBindingImpl extends ViewStatusIndicatorBarBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final View mboundView1;

    public ViewStatusIndicatorBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Eleven slots are mapped. Because sViewsWithIds is null, every view is found through its
        // binding tag, and an array of roots is mapped instead of a single view.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 11, sIncludes, sViewsWithIds));
    }
    public ViewStatusIndicatorBarBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Only roots[0] becomes the binding's root. The slots are passed in the base constructor's
        // order; for example, slot 9 is viewBackground and slot 0 is tvSubtitle.
        super(bindingComponent, roots[0], 0
                , (View) bindings[9]
                , (AppCompatImageView) bindings[4]
                , (AppCompatImageView) bindings[7]
                , (View) bindings[6]
                , (View) bindings[3]
                , (AppLocaleTextClock) bindings[10]
                , (TextView) bindings[5]
                , (TextView) bindings[0]
                , (TextView) bindings[8]
                , (TextView) bindings[2]
                );
        this.viewBackground.setTag(null);
        this.ivSignal.setTag(null);
        this.ivBattery.setTag(null);
        // Slot 1 is a bound view with no public field in the base class; it is kept here so that
        // its tag can be cleared.
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        this.viewTopLine.setTag(null);
        this.viewBottomLine.setTag(null);
        this.clockTime.setTag(null);
        this.tvTitle.setTag(null);
        this.tvSubtitle.setTag(null);
        this.tvLabel.setTag(null);
        this.tvStatus.setTag(null);
        // Tags every root in the array with this binding, so the binding can be found again from
        // any of them.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Reports every variable id as set while storing nothing.
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
