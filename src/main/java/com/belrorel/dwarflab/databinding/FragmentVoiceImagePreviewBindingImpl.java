/*
 * Implements the binding for fragment_voice_image_preview, a layout with ten id-bearing views and
 * no binding variables. The static block maps each view id to a slot in the array that mapBindings
 * fills from the inflated root. The constructor casts those slots into the superclass's view
 * fields, clears the root's tag, registers itself on the root and schedules one rebind. The
 * dirty-flag methods run the usual ViewDataBinding cycle, in which executeBindings only clears the
 * flag.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.ui.widget.photoview.PhotoView;
import com.belrorel.dwarflab.ui.widget.photoview.PhotoViewWrapper;

import unnamed.ResourceIds;
import unnamed.ViewIds;

/**
 * Binds layout fragment_voice_image_preview: slot 0 is the root, the views with ids follow in
 * layout order.
 */
public class FragmentVoiceImagePreviewBindingImpl extends FragmentVoiceImagePreviewBinding {
  /**
   * Null because the layout includes no other layouts, so mapBindings has no nested bindings to
   * create.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root, found by its layout tag; the views with ids take the slots after it.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.ivClose, 1);
    sViewsWithIds.put(ResourceIds.tvTitle, 2);
    sViewsWithIds.put(ResourceIds.tvSubtitle, 3);
    sViewsWithIds.put(ResourceIds.photo_view_wrapper, 4);
    // mapBindings matches views by their numeric id alone, so mixing ids from ViewIds and
    // ResourceIds works as long as each value equals the id of the view in the layout.
    sViewsWithIds.put(ViewIds.layout_info, 5);
    sViewsWithIds.put(ViewIds.layout_actions, 6);
    sViewsWithIds.put(ViewIds.frame_content, 7);
    sViewsWithIds.put(ResourceIds.photo_view, 8);
    sViewsWithIds.put(ResourceIds.tv_index, 9);
    sViewsWithIds.put(ResourceIds.tv_count, 10);
  }

  @NonNull
  private final LinearLayout mboundView0;

  public FragmentVoiceImagePreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 11 covers slots 0 through 10: the root plus the ten views listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private FragmentVoiceImagePreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means nothing observable is tracked. Views go in the superclass's
    // parameter order, not slot order: slot 4, photo_view_wrapper, comes first and slot 1,
    // ivClose, third. Each cast throws ClassCastException if the layout's view has another type.
    super(bindingComponent, root, 0
        , (PhotoViewWrapper) bindings[4]
        , (LinearLayout) bindings[5]
        , (AppCompatImageView) bindings[1]
        , (LinearLayout) bindings[6]
        , (FrameLayout) bindings[7]
        , (PhotoView) bindings[8]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[9]
        , (TextView) bindings[10]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clears the marker tag mapBindings used to find the root, leaving the view's tag free for
    // other code.
    this.mboundView0.setTag(null);
    // Stores this binding on the root view so DataBindingUtil.getBinding(root) can return it
    // later.
    setRootTag(root);
    // Marks the binding dirty and requests a rebind, so hasPendingBindings reports true until
    // executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the only bit this binding sets. hasPendingBindings treats any nonzero value as
      // pending, and all flag access is under this object's lock.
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
    // Returns true for any id and stores nothing, as this binding has no variables to assign.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no change is ever reported back as needing a rebind.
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
   * Java runs this initializer after the superclass constructor returns and before the rest of the
   * constructor body. invalidateAll in the constructor therefore replaces the all-ones value with
   * 0x1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
