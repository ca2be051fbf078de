/*
 * Resolves the seven views of fragment_photon_verse_server_album into a slot array and hands them
 * to the base binding. It also keeps a dirty flag that the data binding framework uses to schedule
 * and report rebinding. The public constructor calls mapBindings with the id-to-slot table from
 * the static block, and the private one casts each slot to its field type. The layout carries no
 * variables or expressions, so a rebind only clears the flag.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import unnamed.ResourceIds;
import unnamed.ViewIds;

/**
 * Binds layout fragment_photon_verse_server_album: slot 0 is the root, the views with ids follow in
 * layout order.
 */
public class FragmentPhotonVerseServerAlbumBindingImpl extends FragmentPhotonVerseServerAlbumBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root, found by its layout tag; the views with ids take the slots after it.
    sViewsWithIds = new SparseIntArray();
    // Each id maps to the index its view gets in the bindings array, and the private constructor
    // reads the same indices. For example, tvEdit lands in slot 4 and is passed as the fourth view
    // argument.
    sViewsWithIds.put(ViewIds.empty_view, 1);
    sViewsWithIds.put(ResourceIds.recyclerView, 2);
    sViewsWithIds.put(ViewIds.refresh_layout, 3);
    sViewsWithIds.put(ResourceIds.tvEdit, 4);
    sViewsWithIds.put(ViewIds.tv_select_all, 5);
    sViewsWithIds.put(ViewIds.tv_selected_count, 6);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  public FragmentPhotonVerseServerAlbumBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 7 counts the root plus the six ids in sViewsWithIds. It must grow with that table,
    // or a new slot falls outside the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private FragmentPhotonVerseServerAlbumBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (View) bindings[1]
        , (RecyclerView) bindings[2]
        , (SmartRefreshLayout) bindings[3]
        , (AppCompatTextView) bindings[4]
        , (AppCompatTextView) bindings[5]
        , (AppCompatTextView) bindings[6]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the layout tag that mapBindings used to find the root, so it is not matched again.
    this.mboundView0.setTag(null);
    // Records this binding on the root view so that later lookups by view return it.
    setRootTag(root);
    // Field initializers have already run by this point, so this replaces the all-ones start value
    // with 1 and schedules the first pass.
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
   * Starts with every bit set. hasPendingBindings reports true from construction until
   * executeBindings resets it to zero.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
