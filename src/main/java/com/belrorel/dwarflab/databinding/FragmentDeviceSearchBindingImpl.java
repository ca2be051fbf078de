/*
 * Turns the inflated fragment_device_search tree into a binding. The static block gives each of
 * the twenty views with ids a slot from 1 to 20. mapBindings fills a 21-slot array with the
 * ConstraintLayout root at slot 0, and the private constructor casts each slot to the type the
 * base class expects. Slot numbers do not follow field order: rv_search_results is slot 1 and
 * becomes u, while fragment_device_search_m is slot 20 and becomes m. With no variables or
 * expressions, the dirty flag only records whether the first rebind has run.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.dwarflab.ui.widget.loadingview.GravityLoadingView;

import unnamed.ResourceIds;
import unnamed.ViewIds;

/**
 * Binds layout fragment_device_search: slot 0 is the root, the views with ids follow in layout
 * order.
 */
public class FragmentDeviceSearchBindingImpl extends FragmentDeviceSearchBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root, found by its layout tag; the views with ids take the slots after it.
    sViewsWithIds = new SparseIntArray();
    // Slot 1 is passed to the base class as the RecyclerView argument u, the seventeenth
    // constructor argument.
    sViewsWithIds.put(ResourceIds.rv_search_results, 1);
    sViewsWithIds.put(ViewIds.fragment_device_search_a, 2);
    sViewsWithIds.put(ViewIds.fragment_device_search_c, 3);
    sViewsWithIds.put(ViewIds.fragment_device_search_d, 4);
    sViewsWithIds.put(ViewIds.fragment_device_search_g, 5);
    sViewsWithIds.put(ViewIds.fragment_device_search_h, 6);
    sViewsWithIds.put(ViewIds.fragment_device_search_i, 7);
    sViewsWithIds.put(ViewIds.fragment_device_search_j, 8);
    sViewsWithIds.put(ViewIds.fragment_device_search_k, 9);
    sViewsWithIds.put(ViewIds.fragment_device_search_l, 10);
    sViewsWithIds.put(ViewIds.fragment_device_search_n, 11);
    sViewsWithIds.put(ViewIds.fragment_device_search_o, 12);
    sViewsWithIds.put(ViewIds.fragment_device_search_p, 13);
    sViewsWithIds.put(ViewIds.fragment_device_search_r, 14);
    sViewsWithIds.put(ViewIds.fragment_device_search_s, 15);
    sViewsWithIds.put(ViewIds.fragment_device_search_t, 16);
    sViewsWithIds.put(ViewIds.fragment_device_search_v, 17);
    sViewsWithIds.put(ViewIds.fragment_device_search_w, 18);
    sViewsWithIds.put(ViewIds.fragment_device_search_x, 19);
    // m takes the last slot, 20, so the constructor reads it from bindings[20] even though its
    // argument sits between l and n.
    sViewsWithIds.put(ViewIds.fragment_device_search_m, 20);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  public FragmentDeviceSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has 21 slots: the root plus the twenty mapped ids. Adding an id needs both a new
    // slot number in the static block and a matching cast in the constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }

  private FragmentDeviceSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must fit the view's type in the layout, or construction throws ClassCastException.
    // For example, slot 4 must be a GravityLoadingView and slot 15 an ImageView.
    super(bindingComponent, root, 0
        , (View) bindings[2]
        , (View) bindings[3]
        , (GravityLoadingView) bindings[4]
        , (View) bindings[5]
        , (View) bindings[6]
        , (View) bindings[7]
        , (View) bindings[8]
        , (View) bindings[9]
        , (View) bindings[10]
        , (View) bindings[20]
        , (View) bindings[11]
        , (View) bindings[12]
        , (View) bindings[13]
        , (View) bindings[14]
        , (ImageView) bindings[15]
        , (View) bindings[16]
        , (RecyclerView) bindings[1]
        , (TextView) bindings[17]
        , (TextView) bindings[18]
        , (TextView) bindings[19]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the root's binding tag once mapping has used it. setRootTag then attaches this
    // binding to the root.
    this.mboundView0.setTag(null);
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // The layout has no binding expressions, so there is nothing to apply.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * All bits are set until the constructor's invalidateAll narrows the value to 1. executeBindings
   * later sets it to 0.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
