/*
 * Concrete binding for the technique bar, with no variables or expressions. Five child views are
 * placed in slots 1 to 5 by id, and the root LinearLayout is placed in slot 0 by its tag. The
 * constructor casts them into the base fields, clears the root tag and marks the binding dirty,
 * and executeBindings only clears that flag.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.ResourceIds;

public class ViewTechniqueBarBindingImpl extends ViewTechniqueBarBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // For example, the view with id tv_atlas lands in bindings[1] and becomes tvAtlas, while
        // the id ivScene lands in bindings[5].
        sViewsWithIds.put(ResourceIds.tv_atlas, 1);
        sViewsWithIds.put(ResourceIds.ivTechnique, 2);
        sViewsWithIds.put(ResourceIds.divider, 3);
        sViewsWithIds.put(ResourceIds.tvParam, 4);
        sViewsWithIds.put(ResourceIds.ivScene, 5);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;

    public ViewTechniqueBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots are mapped: the root and the five id-mapped children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ViewTechniqueBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[3]
                , (ImageView) bindings[5]
                , (ImageView) bindings[2]
                , (AppCompatTextView) bindings[1]
                , (AppCompatTextView) bindings[4]
                );
        // Slot 0 has no field in the base class and is kept here as rootLayout.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
