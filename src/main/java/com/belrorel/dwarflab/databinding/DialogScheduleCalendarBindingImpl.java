/*
 * Concrete data binding for the schedule calendar dialog, holding no data variables. sViewsWithIds
 * assigns eleven resource ids to numbered slots, and mapBindings fills a 12-element array whose
 * slot 0 is the root. The constructor casts those slots to view types and passes them to its
 * superclass. mDirtyFlags starts as all ones, is set to 0x1 by the constructor and is cleared by
 * executeBindings, which updates no views.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.ui.widget.calendar.CalendarSectionView;

import unnamed.ResourceIds;

public class DialogScheduleCalendarBindingImpl extends DialogScheduleCalendarBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // These slot numbers are the indices read from bindings in the constructor, so changing one
    // requires changing the matching cast. For example, tv_cancel is slot 1 and is read as
    // bindings[1].
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.tv_cancel, 1);
    sViewsWithIds.put(ResourceIds.tv_ok, 2);
    sViewsWithIds.put(ResourceIds.line_view, 3);
    sViewsWithIds.put(ResourceIds.tv_sunset_tip, 4);
    sViewsWithIds.put(ResourceIds.clyt_calendar_sunset, 5);
    sViewsWithIds.put(ResourceIds.tv_sunset_time, 6);
    sViewsWithIds.put(ResourceIds.tv_sunset_date, 7);
    sViewsWithIds.put(ResourceIds.view_line, 8);
    sViewsWithIds.put(ResourceIds.tv_sunrise_time, 9);
    sViewsWithIds.put(ResourceIds.tv_sunrise_date, 10);
    // The highest slot is 11, so the array needs 12 entries once the root at index 0 is counted.
    sViewsWithIds.put(ResourceIds.calendarSectionView, 11);
  }
  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public DialogScheduleCalendarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 is the eleven mapped views plus the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  public DialogScheduleCalendarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are not passed in numeric order: the argument order follows the superclass
    // constructor, starting with bindings[11] for calendarSectionView and bindings[5] for
    // clyt_calendar_sunset. Each cast must match the view's class in the layout, or construction
    // throws ClassCastException.
    super(bindingComponent, root, 0
        , (com.belrorel.dwarflab.ui.widget.calendar.CalendarSectionView) bindings[11]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (android.view.View) bindings[3]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[4]
        , (android.view.View) bindings[8]
        );
    // Slot 0 is the root layout, which is kept in this class rather than passed to the superclass.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Resets to a single pending bit, and hasPendingBindings stays true until executeBindings
        // runs.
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
    // Accepts any id without storing the value, because no field exists here to receive it.
    boolean variableSet = true;
    return variableSet;
  }


  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }


  @Override
  public void executeBindings() {
    // Only clears the flag. There are no expressions whose results would be written to the mapped
    // views.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
