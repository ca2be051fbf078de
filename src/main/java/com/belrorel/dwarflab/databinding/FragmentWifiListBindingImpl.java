/*
 * Builds the Wi-Fi list binding. The id table maps six view ids to slots 1 to 6, mapBindings fills
 * a seven-slot array, and the constructor passes the views to FragmentWifiListBinding in its
 * parameter order. It keeps the slot-0 ConstraintLayout as rootLayout. With no variables or
 * observables, the dirty flag only marks a pending rebind, which executeBindings clears.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.ResourceIds;

public class FragmentWifiListBindingImpl extends FragmentWifiListBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.item_top_bar, 1);
    sViewsWithIds.put(ResourceIds.iv_back, 2);
    sViewsWithIds.put(ResourceIds.tv_title, 3);
    sViewsWithIds.put(ResourceIds.tv_subtitle, 4);
    // state (slot 5) becomes stateLayout and rv_fragment_regular_settings (slot 6) becomes
    // recyclerView.
    sViewsWithIds.put(ResourceIds.state, 5);
    sViewsWithIds.put(ResourceIds.rv_fragment_regular_settings, 6);
  }

  /**
   * Declared on this class rather than the base and filled from slot 0, the only slot not listed
   * in the id table.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public FragmentWifiListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 7 is the highest index, 6, plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  public FragmentWifiListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts must follow the superclass parameter order; for example, recyclerView comes third
    // although it sits in slot 6.
    super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[1], (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6], (com.drake.statelayout.StateLayout) bindings[5]
            , (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[3]);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Leaves one dirty bit set and schedules a rebind.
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
    // Every id is reported as set, though nothing is stored.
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
