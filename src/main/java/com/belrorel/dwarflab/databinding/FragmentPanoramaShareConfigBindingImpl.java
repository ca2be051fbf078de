/*
 * Binds the fragment_panorama_share_config layout, which has no variables and no binding
 * expressions. A static table maps view ids to slots of a bindings array; mapBindings fills that
 * array once, the private constructor hands the slots to the base class in its parameter order,
 * and the binding is then marked dirty. Later rebinding only clears the dirty flags, so every
 * method here besides the constructor works on the flags alone.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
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

import unnamed.ResourceIds;
import unnamed.ViewIds;

/**
 * Binds layout fragment_panorama_share_config: slot 0 is the root, the views with ids follow in
 * layout order.
 */
public class FragmentPanoramaShareConfigBindingImpl extends FragmentPanoramaShareConfigBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The layout includes no other layouts, so no included-binding slots are reserved.
    sIncludes = null;
    // Slot 0 is the root, found by its layout tag; the views with ids take the slots after it.
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 10 follow layout order, which is why tv_page_title gets slot 3 even though
    // tvPageTitle is the eighth view in the base constructor.
    sViewsWithIds.put(ResourceIds.iv_close, 1);
    sViewsWithIds.put(ResourceIds.ivLocationBack, 2);
    sViewsWithIds.put(ViewIds.tv_page_title, 3);
    sViewsWithIds.put(ResourceIds.listPage, 4);
    sViewsWithIds.put(ResourceIds.locationPage, 5);
    sViewsWithIds.put(ViewIds.rv_config, 6);
    sViewsWithIds.put(ResourceIds.tv_city, 7);
    sViewsWithIds.put(ResourceIds.tvDistrict, 8);
    sViewsWithIds.put(ResourceIds.tvTips, 9);
    sViewsWithIds.put(ResourceIds.tv_save, 10);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  public FragmentPanoramaShareConfigBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 is the array size: slot 0 for the root plus the ten slots in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private FragmentPanoramaShareConfigBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are read in the base constructor's order, for example bindings[3] goes to tvPageTitle
    // and bindings[9] to tvTips; every cast must match the view's real class or a
    // ClassCastException is thrown here.
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (AppCompatImageView) bindings[2]
        , (LinearLayout) bindings[4]
        , (LinearLayout) bindings[5]
        , (RecyclerView) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (AppCompatTextView) bindings[3]
        , (TextView) bindings[10]
        , (AppCompatTextView) bindings[9]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the layout tag that mapBindings used to find the root, as that tag is not needed
    // after binding.
    this.mboundView0.setTag(null);
    // Records this binding on the root view so the data binding library can later find it from
    // that view.
    setRootTag(root);
    // Runs after mDirtyFlags has been initialised, since Java runs field initialisers right after
    // super returns and before this body.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Any nonzero value means pending work; 0x1 is the single flag this binding uses.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Both the initial all-ones value and 0x1 are nonzero, so this returns true until
      // executeBindings has run once.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No value is stored, and true is reported for every variableId.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed here, matching the 0 local fields passed to the base constructor.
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
   * Starts with every bit set; invalidateAll in the constructor then replaces it with 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
