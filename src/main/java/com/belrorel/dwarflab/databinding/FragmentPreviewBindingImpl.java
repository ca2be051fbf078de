/*
 * Builds the fragment_preview binding by having mapBindings walk the inflated tree once and fill
 * forty-two slots. Slot 0 holds the ConstraintLayout root, and the other slots hold forty-one
 * views found through the id table in the static block. The private constructor casts each slot
 * into the base class's parameter order, which differs from slot order at one point, then marks
 * the binding dirty so the framework schedules a pass. Because the layout has no variables or
 * expressions, that pass, executeBindings, only clears the flag, and hasPendingBindings reports
 * whether the flag is set.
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
import androidx.viewpager2.widget.ViewPager2;

import unnamed.ViewIds;

/**
 * Binds layout fragment_preview: slot 0 is the root, the views with ids follow in layout order.
 */
public class FragmentPreviewBindingImpl extends FragmentPreviewBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root, found by its layout tag; the views with ids take the slots after it.
    sViewsWithIds = new SparseIntArray();
    // Slot numbers run in layout order and must agree with the indices read in the private
    // constructor.
    sViewsWithIds.put(ViewIds.fragment_preview_A, 1);
    sViewsWithIds.put(ViewIds.fragment_preview_B, 2);
    sViewsWithIds.put(ViewIds.fragment_preview_D, 3);
    sViewsWithIds.put(ViewIds.fragment_preview_F, 4);
    sViewsWithIds.put(ViewIds.fragment_preview_H, 5);
    sViewsWithIds.put(ViewIds.fragment_preview_I, 6);
    sViewsWithIds.put(ViewIds.fragment_preview_L, 7);
    sViewsWithIds.put(ViewIds.fragment_preview_M, 8);
    sViewsWithIds.put(ViewIds.fragment_preview_O, 9);
    sViewsWithIds.put(ViewIds.fragment_preview_S, 10);
    sViewsWithIds.put(ViewIds.fragment_preview_W, 11);
    sViewsWithIds.put(ViewIds.fragment_preview_a, 12);
    sViewsWithIds.put(ViewIds.fragment_preview_c, 13);
    sViewsWithIds.put(ViewIds.fragment_preview_d, 14);
    sViewsWithIds.put(ViewIds.fragment_preview_e, 15);
    sViewsWithIds.put(ViewIds.fragment_preview_f, 16);
    sViewsWithIds.put(ViewIds.fragment_preview_g, 17);
    sViewsWithIds.put(ViewIds.fragment_preview_h, 18);
    sViewsWithIds.put(ViewIds.fragment_preview_i, 19);
    sViewsWithIds.put(ViewIds.fragment_preview_j, 20);
    sViewsWithIds.put(ViewIds.fragment_preview_k, 21);
    sViewsWithIds.put(ViewIds.fragment_preview_l, 22);
    // After fragment_preview_l at 22, the next slot, 23, goes to fragment_preview_n, not
    // fragment_preview_m.
    sViewsWithIds.put(ViewIds.fragment_preview_n, 23);
    sViewsWithIds.put(ViewIds.fragment_preview_q, 24);
    sViewsWithIds.put(ViewIds.fragment_preview_r, 25);
    sViewsWithIds.put(ViewIds.fragment_preview_t, 26);
    sViewsWithIds.put(ViewIds.fragment_preview_u, 27);
    sViewsWithIds.put(ViewIds.fragment_preview_v, 28);
    sViewsWithIds.put(ViewIds.fragment_preview_w, 29);
    sViewsWithIds.put(ViewIds.fragment_preview_x, 30);
    sViewsWithIds.put(ViewIds.fragment_preview_y, 31);
    sViewsWithIds.put(ViewIds.fragment_preview_z, 32);
    // This id gets slot 33, after fragment_preview_z at 32, although the field it feeds sits
    // between l and n in the base class.
    sViewsWithIds.put(ViewIds.fragment_preview_m, 33);
    sViewsWithIds.put(ViewIds.fragment_preview_C, 34);
    sViewsWithIds.put(ViewIds.fragment_preview_E, 35);
    sViewsWithIds.put(ViewIds.fragment_preview_J, 36);
    sViewsWithIds.put(ViewIds.fragment_preview_N, 37);
    sViewsWithIds.put(ViewIds.fragment_preview_b, 38);
    sViewsWithIds.put(ViewIds.fragment_preview_G, 39);
    sViewsWithIds.put(ViewIds.fragment_preview_K, 40);
    sViewsWithIds.put(ViewIds.fragment_preview_P, 41);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  public FragmentPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count of 42 is the root plus the forty-one ids above. A new id needs this count raised,
    // or mapBindings has no slot for it.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
  }

  private FragmentPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's parameter order, so indices run from 1 to 22, then
    // 33 for m, then resume at 23 for n up to 32 for z. Slots 34 to 41 feed C, E, J, N, b, G, K
    // and P at the end. A wrong index between views of the same type compiles and silently binds
    // the wrong view.
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (View) bindings[9]
        , (View) bindings[10]
        , (ViewPager2) bindings[11]
        , (View) bindings[12]
        , (View) bindings[13]
        , (View) bindings[14]
        , (View) bindings[15]
        , (View) bindings[16]
        , (View) bindings[17]
        , (View) bindings[18]
        , (View) bindings[19]
        , (View) bindings[20]
        , (View) bindings[21]
        , (View) bindings[22]
        , (View) bindings[33]
        , (View) bindings[23]
        , (View) bindings[24]
        , (View) bindings[25]
        , (TextView) bindings[26]
        , (View) bindings[27]
        , (View) bindings[28]
        , (TextView) bindings[29]
        , (TextView) bindings[30]
        , (TextView) bindings[31]
        , (View) bindings[32]
        , (TextView) bindings[34]
        , (TextView) bindings[35]
        , (TextView) bindings[36]
        , (TextView) bindings[37]
        , (TextView) bindings[38]
        , (View) bindings[39]
        , (View) bindings[40]
        , (View) bindings[41]);
    // The root must be a ConstraintLayout; another root type fails this cast when the binding is
    // created.
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Drops the layout tag mapBindings relied on to find the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules the first pass; this runs after the field initializer,
    // so it overwrites the all-ones value.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // Defers executeBindings to the framework rather than running it now.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero value means a pass is still pending, from construction or from the last
      // invalidateAll.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts any id without storing anything.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are registered, since the local field count is 0. Returning false means no
    // rebind is requested.
    return false;
  }

  @Override
  protected void executeBindings() {
    // The layout has no binding expressions, so there is nothing to apply.
    synchronized(this) {
      // Clearing to zero is the whole pass, and after it hasPendingBindings returns false until
      // invalidateAll runs again.
      mDirtyFlags = 0;
    }
  }

  /**
   * The initial all-ones value is replaced by 1 in the constructor's invalidateAll and by 0 after
   * executeBindings.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
