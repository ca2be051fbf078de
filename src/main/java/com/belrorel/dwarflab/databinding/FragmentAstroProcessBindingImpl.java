/*
 * Concrete binding for fragment_astro_process. A static table maps view ids to slots, so
 * ViewDataBinding.mapBindings can walk the inflated tree once and fill a 13-element array. The
 * entries of that array are cast and handed to the base constructor. setVariable stores nothing
 * and onFieldChange reports no change, so mDirtyFlags only records whether a pass is pending:
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reads it. All three use the same lock on this.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belrorel.dwarflab.ui.widget.photoview.PhotoView;
import com.google.android.material.card.MaterialCardView;

import unnamed.ResourceIds;
import unnamed.ViewIds;

/**
 * Binds layout fragment_astro_process: slot 0 is the root, the views with ids follow in layout
 * order.
 */
public class FragmentAstroProcessBindingImpl extends FragmentAstroProcessBinding {
  /**
   * No included layouts, so mapBindings has no nested bindings to create.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps each view id to its index in the bindings array that mapBindings fills.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root, found by its layout tag; the views with ids take the slots after it.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.iv_back, 1);
    sViewsWithIds.put(ResourceIds.item_enter_tasks, 2);
    sViewsWithIds.put(ResourceIds.item_results_picker, 3);
    sViewsWithIds.put(ViewIds.iv_create_album, 4);
    sViewsWithIds.put(ResourceIds.rv_post_process, 5);
    sViewsWithIds.put(ResourceIds.rv_task_results, 6);
    sViewsWithIds.put(ViewIds.tv_create_album, 7);
    sViewsWithIds.put(ViewIds.tv_enter_tasks_tip, 8);
    sViewsWithIds.put(ResourceIds.item_resubmit_tips, 9);
    sViewsWithIds.put(ViewIds.tv_resubmit, 10);
    sViewsWithIds.put(ResourceIds.pv_fragment_photo, 11);
    sViewsWithIds.put(ViewIds.iv_close_resubmit_tips, 12);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * 13 slots cover the root at slot 0 plus the twelve ids in sViewsWithIds, whose highest slot is
   * 12.
   */
  public FragmentAstroProcessBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private FragmentAstroProcessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields matches onFieldChange never reporting a change. Arguments follow the base
    // field order, not slot order: itemEnterTasks comes from slot 2 and ivBack from slot 1. Each
    // cast throws ClassCastException if the layout gives that id a different view type.
    super(bindingComponent, root, 0
        , (MaterialCardView) bindings[2]
        , (LinearLayout) bindings[9]
        , (LinearLayout) bindings[3]
        , (AppCompatImageView) bindings[1]
        , (AppCompatImageView) bindings[12]
        , (AppCompatImageView) bindings[4]
        , (PhotoView) bindings[11]
        , (RecyclerView) bindings[5]
        , (RecyclerView) bindings[6]
        , (TextView) bindings[7]
        , (AppCompatTextView) bindings[8]
        , (TextView) bindings[10]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the tag that marked the root for mapBindings, now that the view is held in
    // mboundView0.
    this.mboundView0.setTag(null);
    // Records this binding on the root view, so that a later lookup from the view finds it.
    setRootTag(root);
    // Marks the binding dirty and schedules the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces any earlier flags with bit 0 alone. requestRebind is called only after the lock
      // is released.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero flag means a pass is still due, and there are no child bindings to ask.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for every id and value without storing anything.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are registered, so a field change never asks for a rebind.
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
   * Starts with all 64 bits set, so the binding already reads as pending before invalidateAll
   * narrows the value to 1. The initializer runs right after the super call, ahead of the
   * constructor body.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
