/*
 * Connects the mega stack list layout to FragmentMegaStackBinding, with no variables to bind.
 * mapBindings walks the root and fills five slots: slot 0 is the RelativeLayout root, and slots 1
 * to 4 are the views listed in sViewsWithIds. The second constructor casts them, passes them to
 * the base class, tags the root with this binding and calls invalidateAll. Each later pass only
 * clears dirtyFlags.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import unnamed.ResourceIds;

public class FragmentMegaStackBindingImpl extends FragmentMegaStackBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * refreshView maps to slot 3 and reaches the base class as the SmartRefreshLayout, while
     * llyt_task_list_empty maps to slot 1 and becomes the LinearLayout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1L;
    public final RelativeLayout relativeRoot;

    static {
        sViewsWithIds.put(ResourceIds.llyt_task_list_empty, 1);
        sViewsWithIds.put(ResourceIds.tv_placeholder, 2);
        sViewsWithIds.put(ResourceIds.refreshView, 3);
        sViewsWithIds.put(ResourceIds.rv_task, 4);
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
        // Every id is accepted and nothing is stored.
        return true;
    }
    
    public FragmentMegaStackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    
    
    public FragmentMegaStackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (SmartRefreshLayout) bindings[3]
                , (RecyclerView) bindings[4]
                , (TextView) bindings[2]
        );
        this.relativeRoot = (RelativeLayout) bindings[0];
        this.relativeRoot.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 1 and requests a rebind, so hasPendingBindings stays true until that
        // pass runs.
        invalidateAll();
    }
    
}
