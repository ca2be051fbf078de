/*
 * Builds the concrete binding for fragment_schedule_detail. mapBindings walks the inflated tree
 * once and puts each view into a slot of an Object array, and the private constructor casts those
 * slots and hands them to the base constructor in its argument order. The static sViewsWithIds
 * table sends view ids to slots 1 through 24, and slot 0 holds the root ConstraintLayout. The only
 * state is one dirty-flag word guarded by this object's monitor: invalidateAll sets it and
 * requests a rebind, executeBindings clears it, and hasPendingBindings reads it.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.ResourceIds;
import unnamed.ViewIds;

/**
 * Binds layout fragment_schedule_detail: slot 0 is the root, the views with ids follow in layout
 * order.
 */
public class FragmentScheduleDetailBindingImpl extends FragmentScheduleDetailBinding {
  /**
   * Null because no other layouts are included, so mapBindings creates no nested bindings.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root, found by its layout tag; the views with ids take the slots after it.
    sViewsWithIds = new SparseIntArray();
    // Worked case: iv_back takes slot 1 and iv_add takes slot 2, and because the base constructor
    // takes ivAdd first, the super call passes bindings[2] before bindings[1].
    sViewsWithIds.put(ResourceIds.iv_back, 1);
    sViewsWithIds.put(ResourceIds.iv_add, 2);
    sViewsWithIds.put(ResourceIds.iv_lock, 3);
    sViewsWithIds.put(ViewIds.iv_more, 4);
    sViewsWithIds.put(ViewIds.layout_content, 5);
    sViewsWithIds.put(ResourceIds.line1, 6);
    sViewsWithIds.put(ResourceIds.rlyt_time_axis, 7);
    sViewsWithIds.put(ViewIds.schedule_name_text, 8);
    sViewsWithIds.put(ResourceIds.tv_date, 9);
    sViewsWithIds.put(ResourceIds.tvEdit, 10);
    sViewsWithIds.put(ResourceIds.tv_mode, 11);
    sViewsWithIds.put(ResourceIds.tv_name, 12);
    sViewsWithIds.put(ResourceIds.tvParams, 13);
    sViewsWithIds.put(ResourceIds.tvParamsValue, 14);
    sViewsWithIds.put(ResourceIds.tv_polar_day, 15);
    sViewsWithIds.put(ResourceIds.tv_region, 16);
    sViewsWithIds.put(ResourceIds.tv_region_line, 17);
    sViewsWithIds.put(ViewIds.tv_state, 18);
    sViewsWithIds.put(ViewIds.tv_task_count, 19);
    sViewsWithIds.put(ResourceIds.tv_time, 20);
    sViewsWithIds.put(ResourceIds.tv_time_line, 21);
    sViewsWithIds.put(ResourceIds.tv_validate, 22);
    sViewsWithIds.put(ResourceIds.tv_week, 23);
    sViewsWithIds.put(ResourceIds.view_mask, 24);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  public FragmentScheduleDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 25 is the slot count, the root in slot 0 plus the 24 ids above. Adding a view with an id
    // means raising this number and extending both the table and the super call.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
  }

  private FragmentScheduleDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the count of observed local fields. Each cast requires the view at that slot to be
    // of the named class, or construction throws ClassCastException.
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[2]
        , (AppCompatImageView) bindings[1]
        , (AppCompatImageView) bindings[3]
        , (AppCompatImageView) bindings[4]
        , (LinearLayout) bindings[5]
        , (View) bindings[6]
        , (com.belrorel.dwarflab.ui.widget.ScheduleTimelineView) bindings[7]
        , (TextView) bindings[8]
        , (TextView) bindings[9]
        , (TextView) bindings[10]
        , (AppCompatTextView) bindings[11]
        , (TextView) bindings[12]
        , (AppCompatTextView) bindings[13]
        , (AppCompatTextView) bindings[14]
        , (TextView) bindings[15]
        , (TextView) bindings[16]
        , (FrameLayout) bindings[17]
        , (AppCompatTextView) bindings[18]
        , (AppCompatTextView) bindings[19]
        , (TextView) bindings[20]
        , (FrameLayout) bindings[21]
        , (TextView) bindings[22]
        , (TextView) bindings[23]
        , (View) bindings[24]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the tag that the layout put on the root, which mapBindings used to find it.
    this.mboundView0.setTag(null);
    // Stores this binding on the root view so DataBindingUtil.getBinding on that view returns it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A single bit marks the whole layout dirty. This also replaces the all-ones start value,
      // because the field initializer runs before the constructor body that calls this method.
      mDirtyFlags = 0x1L;
    }
    // Called after the lock is released; the library schedules a later pass that ends in
    // executeBindings.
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
      // After this, hasPendingBindings returns false until invalidateAll runs again.
      mDirtyFlags = 0;
    }
  }

  /**
   * Starts with every bit set, so the binding counts as pending until the constructor's
   * invalidateAll narrows it to one bit.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
