/*
 * Connects the log analysis list layout to its view fields, with no bound variables. The
 * two-argument constructor has mapBindings walk the root view and fill an 11-slot array. Slot 0
 * holds the root, and slots 1 to 10 hold the views whose ids sViewsWithIds maps. Those views are
 * then passed to the base class in its own parameter order. dirtyFlags starts at -1, invalidateAll
 * sets it to 1 and requests a rebind, and executeBindings only clears it, so hasPendingBindings
 * stays true until the first binding pass.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.PageRefreshLayout;

import unnamed.ResourceIds;

public class FragmentLogAnalysisListBindingImpl extends FragmentLogAnalysisListBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout view id to its slot in the bindings array; for example, rv_log_analysis
     * goes to slot 7, which the constructor casts to RecyclerView.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;

    static {
        sViewsWithIds.put(ResourceIds.item_top_bar, 1);
        sViewsWithIds.put(ResourceIds.iv_back, 2);
        sViewsWithIds.put(ResourceIds.banner_network, 3);
        sViewsWithIds.put(ResourceIds.tv_banner_network, 4);
        sViewsWithIds.put(ResourceIds.iv_banner_close, 5);
        sViewsWithIds.put(ResourceIds.page, 6);
        sViewsWithIds.put(ResourceIds.rv_log_analysis, 7);
        sViewsWithIds.put(ResourceIds.ll_empty, 8);
        sViewsWithIds.put(ResourceIds.tv_empty, 9);
        sViewsWithIds.put(ResourceIds.progress_bar, 10);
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
            dirtyFlags = 1L;
        }
        requestRebind();
    }
    
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every variable id and stores nothing.
        return true;
    }
    
    public FragmentLogAnalysisListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    
    
    public FragmentLogAnalysisListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[3]
                , (FrameLayout) bindings[1]
                , (AppCompatImageView) bindings[2]
                , (AppCompatImageView) bindings[5]
                , (LinearLayout) bindings[8]
                , (PageRefreshLayout) bindings[6]
                , (ProgressBar) bindings[10]
                , (RecyclerView) bindings[7]
                , (TextView) bindings[4]
                , (TextView) bindings[9]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the root's tag removes the marker that mapBindings used to find it, and
        // setRootTag then stores this binding on the root so it can be looked up from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
}
