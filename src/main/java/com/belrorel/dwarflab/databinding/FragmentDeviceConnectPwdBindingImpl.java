/*
 * Binds the password-entry connect layout to a DeviceConnectViewModel, putting the model's bleKey
 * string into the PasswordEditText and refreshing it when that ObservableField changes.
 * setViewModel stores the model, raises bit 0x2 and requests a rebind. A change on bleKey arrives
 * through onFieldChange on local slot 0 and raises bit 0x1. executeBindings snapshots and clears
 * the bits, re-reads bleKey, re-registers the listener and writes the edit's text.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import unnamed.ResourceIds;

public class FragmentDeviceConnectPwdBindingImpl extends FragmentDeviceConnectPwdBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 2 to 5 come from ids; slot 1, the password edit, has no entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.et_device_name, 2);
        sViewsWithIds.put(ResourceIds.cv_device_password, 3);
        sViewsWithIds.put(ResourceIds.tv_forget_pwd, 4);
        sViewsWithIds.put(ResourceIds.btn_connect, 5);
    }
    // views
    public final android.widget.LinearLayout mboundView0;

    public FragmentDeviceConnectPwdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: the root, the edit and the four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public FragmentDeviceConnectPwdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[5]
            , (com.google.android.material.card.MaterialCardView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.belrorel.dwarflab.ui.widget.edittext.PasswordEditText) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the root and the bound edit get their tags cleared; the other views are not written
        // by this binding.
        this.passwordEdit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the full-rebind bit, replacing the all-ones initial value.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 2 routes to setViewModel, which reports the same id through notifyPropertyChanged;
        // other ids return false.
        if (2 == variableId) {
            setViewModel((com.belrorel.dwarflab.ui.fragment.connect.DeviceConnectViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Declared here rather than in FragmentDeviceConnectPwdBinding, so it is reached through this
     * class or through setVariable.
     */
    public void setViewModel(com.belrorel.dwarflab.ui.fragment.connect.DeviceConnectViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onPasswordChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onPasswordChanged(androidx.databinding.ObservableField<java.lang.String> ViewModel$bleKey, int fieldId) {
        // fieldId 0 is the whole-value change sent by ObservableField.set; other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and clear under one lock so that a bleKey change during the pass raises a fresh
            // bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelBleKeyGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelBleKey = null;
        com.belrorel.dwarflab.ui.fragment.connect.DeviceConnectViewModel viewModel = mViewModel;

        // 0x7 covers all three bits, so any pending change re-reads bleKey.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.bleKey
                    viewModelBleKey = viewModel.getBleKey();
                }
                // With no model this passes null and drops the listener from an earlier model's
                // field.
                updateRegistration(0, viewModelBleKey);


                if (viewModelBleKey != null) {
                    // read viewModel.bleKey.get()
                    viewModelBleKeyGet = viewModelBleKey.get();
                }
        }
        // Runs on every pass that read bleKey, so the edit's text, including anything typed into
        // it, is replaced by the field's value; with a null model or a field holding null, the
        // edit gets null.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordEdit, viewModelBleKeyGet);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.bleKey
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
