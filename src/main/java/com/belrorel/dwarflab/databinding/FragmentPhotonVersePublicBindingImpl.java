/*
 * Builds the binding for fragment_photon_verse_public by walking the inflated tree once and
 * casting each found view into the base constructor. The static table maps eighteen view ids,
 * drawn from both ViewIds and ResourceIds, to slots 1 through 18, with slot 0 kept for the
 * ConstraintLayout root. mDirtyFlags, guarded by the instance lock, is the only state:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.ResourceIds;
import unnamed.ViewIds;

/**
 * Binds layout fragment_photon_verse_public: slot 0 is the root, the views with ids follow in
 * layout order.
 */
public class FragmentPhotonVersePublicBindingImpl extends FragmentPhotonVersePublicBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Null because the layout includes no other layouts.
    sIncludes = null;
    // Slot 0 is the root, found by its layout tag; the views with ids take the slots after it.
    sViewsWithIds = new SparseIntArray();
    // Slots follow layout order, not field order. Each id here must name the view whose type the
    // constructor casts its slot to.
    sViewsWithIds.put(ViewIds.btn_add_topic, 1);
    sViewsWithIds.put(ResourceIds.btnBack, 2);
    sViewsWithIds.put(ViewIds.btn_close_visibility_options, 3);
    sViewsWithIds.put(ViewIds.btn_toggle_custom_topic, 4);
    sViewsWithIds.put(ResourceIds.etCustomTopic, 5);
    sViewsWithIds.put(ViewIds.et_title, 6);
    sViewsWithIds.put(ViewIds.layout_custom_topic, 7);
    sViewsWithIds.put(ViewIds.rv_topics, 8);
    // btn_clear takes slot 9, after the topic views, although btnClear is the third constructor
    // argument.
    sViewsWithIds.put(ViewIds.btn_clear, 9);
    sViewsWithIds.put(ResourceIds.btnPrivate, 10);
    sViewsWithIds.put(ResourceIds.btnPublic, 11);
    sViewsWithIds.put(ResourceIds.btnPublish, 12);
    sViewsWithIds.put(ResourceIds.et_content, 13);
    sViewsWithIds.put(ViewIds.layout_visibility, 14);
    sViewsWithIds.put(ViewIds.layout_visibility_options, 15);
    sViewsWithIds.put(ResourceIds.rvMedia, 16);
    sViewsWithIds.put(ViewIds.tv_content_count, 17);
    sViewsWithIds.put(ViewIds.tv_visibility, 18);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  public FragmentPhotonVersePublicBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 19 slots: the root at 0 plus the eighteen table ids, so the count must stay one above the
    // highest slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }

  private FragmentPhotonVersePublicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base's alphabetical order, so the slots are picked out of sequence. For
    // example, slot 9 feeds btnClear as the third argument, and slot 8 feeds rvTopics near the
    // end. Changing a slot number here without changing the table casts the wrong view, and this
    // fails with ClassCastException only when the types differ. The 0 means no observable fields.
    super(bindingComponent, root, 0
        , (Button) bindings[1]
        , (ImageButton) bindings[2]
        , (Button) bindings[9]
        , (Button) bindings[3]
        , (Button) bindings[10]
        , (Button) bindings[11]
        , (Button) bindings[12]
        , (Button) bindings[4]
        , (EditText) bindings[13]
        , (AppCompatEditText) bindings[5]
        , (AppCompatEditText) bindings[6]
        , (LinearLayout) bindings[7]
        , (LinearLayout) bindings[14]
        , (LinearLayout) bindings[15]
        , (RecyclerView) bindings[16]
        , (RecyclerView) bindings[8]
        , (AppCompatTextView) bindings[17]
        , (AppCompatTextView) bindings[18]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the mapping tag on the root. setRootTag then stores this binding on the root view, so
    // later lookups on it find this instance.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Field initializers have run by now, so this moves mDirtyFlags from all ones to 0x1 and
    // schedules the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Any nonzero value counts as pending, and 0x1 is the only flag used.
      mDirtyFlags = 0x1L;
    }
    // Called outside the lock so the monitor is not held while the rebind is scheduled.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        // Returns true from construction until executeBindings clears the flag.
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Reports success for every id while storing nothing, so no variable ever reaches a view.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no tracked fields, no change ever requests a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    // The layout has no binding expressions, so there is nothing to apply.
    synchronized(this) {
      // Resets the pending state until the next invalidateAll.
      mDirtyFlags = 0;
    }
  }

  /**
   * All ones at first, but replaced by 0x1 during construction.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
