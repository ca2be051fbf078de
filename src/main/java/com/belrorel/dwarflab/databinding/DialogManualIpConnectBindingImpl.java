/*
 * Is the concrete binding for the dialog_manual_ip_connect layout. It fills the abstract parent's
 * view fields from an array of slots built by ViewDataBinding.mapBindings. The static table
 * sViewsWithIds maps each view id to a slot from 1 to 21, and slot 0 holds the root. The layout
 * has no bound variables or observed fields, so the dirty-flag cycle only marks a rebind as
 * pending and then clears it. Construction ends with invalidateAll, so hasPendingBindings reports
 * true until executeBindings runs.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.ResourceIds;

public class DialogManualIpConnectBindingImpl extends DialogManualIpConnectBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Null means the layout includes no other binding layouts.
    sIncludes = null;
    // Keys are view resource ids and values are slot indexes in the bindings array. Slot 0 is left
    // for the root, so numbering starts at 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.content_container, 1);
    sViewsWithIds.put(ResourceIds.sheet_header, 2);
    sViewsWithIds.put(ResourceIds.iv_question_mark, 3);
    sViewsWithIds.put(ResourceIds.iv_close_dialog, 4);
    sViewsWithIds.put(ResourceIds.tv_title, 5);
    sViewsWithIds.put(ResourceIds.group_input, 6);
    sViewsWithIds.put(ResourceIds.tv_input_description, 7);
    sViewsWithIds.put(ResourceIds.input_box, 8);
    sViewsWithIds.put(ResourceIds.et_ip_address, 9);
    sViewsWithIds.put(ResourceIds.iv_clear_ip, 10);
    sViewsWithIds.put(ResourceIds.tv_input_error, 11);
    sViewsWithIds.put(ResourceIds.btn_connect, 12);
    sViewsWithIds.put(ResourceIds.group_connecting, 13);
    sViewsWithIds.put(ResourceIds.loading_view, 14);
    sViewsWithIds.put(ResourceIds.group_success, 15);
    sViewsWithIds.put(ResourceIds.group_failed_scroll, 16);
    sViewsWithIds.put(ResourceIds.group_failed, 17);
    sViewsWithIds.put(ResourceIds.tv_failure_detail, 18);
    sViewsWithIds.put(ResourceIds.group_failed_actions, 19);
    sViewsWithIds.put(ResourceIds.btn_retry, 20);
    sViewsWithIds.put(ResourceIds.tv_edit_ip, 21);
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  public DialogManualIpConnectBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 22 slots are the 21 mapped views plus the root in slot 0, so this count must grow if a
    // view id is added to the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }
  public DialogManualIpConnectBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each cast reads the slot that the static table gave that id. For example, btn_connect maps
    // to 12, so bindings[12] becomes btnConnect. The casts follow the parent's parameter order,
    // not slot order.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[12]
        , (android.widget.Button) bindings[20]
        , (android.widget.LinearLayout) bindings[1]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[9]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.LinearLayout) bindings[17]
        , (android.widget.LinearLayout) bindings[19]
        , (android.widget.ScrollView) bindings[16]
        , (android.widget.ScrollView) bindings[6]
        , (android.widget.LinearLayout) bindings[15]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (com.belrorel.dwarflab.ui.widget.loadingview.GravityLoadingView) bindings[14]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[5]
        );
    // Slot 0 is read as the root, so the layout's top view must be a ConstraintLayout.
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears whatever tag the root carries before setRootTag stores this binding on it, so a later
    // lookup from the root view returns this binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty right after construction, so the first pending rebind runs once.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only flag in use, since the layout has no variables. The all-ones starting
        // value is replaced here during construction.
        mDirtyFlags = 0x1L;
    }
    // Asks the base class to schedule executeBindings rather than running it on the spot.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any non-zero flag, including the single bit set by invalidateAll, counts as pending.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields, no change ever requests a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // There are no expressions to evaluate, so running the bindings only clears the flags.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
