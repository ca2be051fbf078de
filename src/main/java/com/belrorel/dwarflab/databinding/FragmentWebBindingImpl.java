/*
 * Builds the web fragment binding. The id table sends four views to slots 1 to 4, mapBindings
 * fills a five-slot array, and the constructor passes those views plus the LinearLayout in slot 0
 * to FragmentWebBinding. With no variables or observables, the dirty flag only records whether a
 * rebind is pending, and executeBindings simply clears it.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.ResourceIds;

public class FragmentWebBindingImpl extends FragmentWebBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is absent from the table; it holds the LinearLayout that later becomes rootLayout.
    sViewsWithIds.put(ResourceIds.item_top_bar, 1);
    sViewsWithIds.put(ResourceIds.iv_back, 2);
    sViewsWithIds.put(ResourceIds.tv_title, 3);
    sViewsWithIds.put(ResourceIds.webParent, 4);
  }

  public FragmentWebBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is the highest mapped index, 4, plus one; a larger index in the table would fall outside
    // the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public FragmentWebBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Parameter order differs from slot order, for example rootLayout is bindings[0] but comes
    // third.
    super(bindingComponent, root, 0, (android.widget.RelativeLayout) bindings[1], (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[0], (android.widget.TextView) bindings[3], (android.widget.FrameLayout) bindings[4]);
    // Clears the root layout's tag now that the views have been mapped.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules a rebind, so executeBindings runs at least once.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Every id is reported as set, even though no variable is stored.
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
