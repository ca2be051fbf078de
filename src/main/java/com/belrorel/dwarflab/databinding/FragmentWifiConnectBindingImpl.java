/*
 * Binds the Wi-Fi connect fragment and keeps its title text in step with the view model's connect
 * hint. setViewModel stores the model and sets dirty bit 0x2, a change in the observed hint
 * arrives through onFieldChange and sets bit 0x1, and invalidateAll sets bit 0x4. executeBindings
 * takes and clears the bits under the lock, then reads viewModel.connectHint. It registers that
 * hint as observed field 0, so later changes come back through onFieldChange, and writes its value
 * into titleText.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.ui.fragment.connect.DeviceConnectViewModel;

import unnamed.ResourceIds;

public class FragmentWifiConnectBindingImpl extends FragmentWifiConnectBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 1 is not in this table; it is passed to the superclass as titleText.
    sViewsWithIds.put(ResourceIds.content_container, 2);
    sViewsWithIds.put(ResourceIds.title_start_space, 3);
    sViewsWithIds.put(ResourceIds.iv_close_dialog, 4);
  }

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public FragmentWifiConnectBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots: the root in 0, the title in 1, and the three mapped ids in 2 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public FragmentWifiConnectBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 reserves one observed-field slot, which updateRegistration(0, ...) uses for the
    // connect hint.
    super(bindingComponent, root, 1, (android.widget.LinearLayout) bindings[2], (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.Space) bindings[3], (android.widget.TextView) bindings[1]
    );
    // rootLayout is declared here rather than on the base class and is taken from slot 0.
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Clears the title's tag once the views are mapped, since the title is bound in
    // executeBindings.
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x4 has no source in the flag mapping and only forces a full rebind; it passes the 0x7
      // test in executeBindings like the other two bits.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 5 is the id of the viewModel variable
    if (5 == variableId) {
      setViewModel((DeviceConnectViewModel) variable);
    } else {
      // Any id other than 5 is refused, so the caller can tell the value was not taken.
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable DeviceConnectViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      // ORs in bit 0x2 so that bits already pending stay set.
      mDirtyFlags |= 0x2L;
    }
    // Tells listeners on this binding that the variable with id 5 changed.
    notifyPropertyChanged(5);
    // Schedules executeBindings; repeated requests made before it runs share one pending rebind.
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId 0 is the slot registered for viewModel.connectHint; any other id yields false.
    switch (localFieldId) {
      case 0: {
        return onChangeViewModelConnectHint((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      }
    }
    return false;
  }

  private boolean onChangeViewModelConnectHint(
      androidx.databinding.ObservableField<java.lang.String> ViewModelConnectHint, int fieldId) {
    // Only fieldId 0 counts as a change of the hint. Returning true tells the library that a
    // rebind is needed.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // Copies and then clears the flags under the lock, so a flag set while the rest of this method
    // runs leads to a later rebind instead of being lost.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelConnectHintGet = null;
    com.belrorel.dwarflab.ui.fragment.connect.DeviceConnectViewModel viewModel = this.viewModel;

    // The 0x7 mask covers all three flags. For example, after setViewModel alone the flags are
    // 0x2, and 0x2 & 0x7 = 2, so the hint is read again.
    if ((dirtyFlags & 0x7L) != 0) {
      androidx.databinding.ObservableField<java.lang.String> viewModelConnectHint = null;

      if (viewModel != null) {
        // read viewModel.connectHint
        viewModelConnectHint = viewModel.getConnectHint();
      }
      // Runs even when the hint is null. This replaces any earlier registration, so a previous
      // model's field stops triggering rebinds.
      updateRegistration(0, viewModelConnectHint);

      if (viewModelConnectHint != null) {
        // read viewModel.connectHint.get()
        viewModelConnectHintGet = viewModelConnectHint.get();
      }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // When there is no model or no hint field, viewModelConnectHintGet stays null and null is
      // passed to the text view.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelConnectHintGet);
    }
  }

  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.connectHint
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
    flag mapping end*/
}
