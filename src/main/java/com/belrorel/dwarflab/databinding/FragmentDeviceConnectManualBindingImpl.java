/*
 * Binds the manual-connect layout to a DeviceConnectViewModel, keeping two texts in step with the
 * model's ssidField and passwordField. Each field is observed in its own local slot and has its
 * own dirty bit. A change to one field rewrites only the text fed from it, while replacing the
 * model or a full invalidate rewrites both. setViewModel and the field callbacks only raise bits
 * and request a rebind; executeBindings snapshots the bits, re-reads and re-registers the affected
 * fields and writes the texts.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import unnamed.ResourceIds;

public class FragmentDeviceConnectManualBindingImpl extends FragmentDeviceConnectManualBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3 to 6 come from ids; slots 1 and 2, the two bound texts, have no entry here.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.tv_tip, 3);
        sViewsWithIds.put(ResourceIds.ll_psd, 4);
        sViewsWithIds.put(ResourceIds.iv_copy_wifi_psd, 5);
        sViewsWithIds.put(ResourceIds.btn_connect, 6);
    }
    // views
    public final android.widget.LinearLayout mboundView0;

    public FragmentDeviceConnectManualBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root, the two bound texts and the four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public FragmentDeviceConnectManualBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, matching the updateRegistration slots 0 and 1 in executeBindings.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText.setTag(null);
        this.passwordText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full bit; both the 0xd and 0xe masks include it, so both texts are
                // rewritten.
                mDirtyFlags = 0x8L;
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
        // Id 2 is the id setViewModel reports through notifyPropertyChanged; other ids return
        // false.
        if (2 == variableId) {
            setViewModel((com.belrorel.dwarflab.ui.fragment.connect.DeviceConnectViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.belrorel.dwarflab.ui.fragment.connect.DeviceConnectViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 sits in both masks, so a new model re-reads both fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is registered with ssidField and slot 1 with passwordField, so onPasswordChanged
        // handles ssidField changes and onNameChanged handles passwordField changes.
        switch (localFieldId) {
            case 0 :
                return onPasswordChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onNameChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onPasswordChanged(androidx.databinding.ObservableField<java.lang.String> ViewModel$ssidField, int fieldId) {
        // Only fieldId 0, the whole-value change that ObservableField.set sends, raises bit 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onNameChanged(androidx.databinding.ObservableField<java.lang.String> ViewModel$passwordField, int fieldId) {
        // The same rule applies for passwordField, which raises bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and clear under one lock so that bits raised during the pass survive for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPasswordFieldGet = null;
        java.lang.String viewModelNameFieldGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSsidField = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPasswordField = null;
        com.belrorel.dwarflab.ui.fragment.connect.DeviceConnectViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1|0x4|0x8, meaning ssidField changed, a new model or a full pass; a lone
            // passwordField change (0x2) skips this block.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.ssidField
                    viewModelSsidField = viewModel.getSsidField();
                }
                // Passing null drops the listener from a field of an earlier model.
                updateRegistration(0, viewModelSsidField);


                if (viewModelSsidField != null) {
                    // read viewModel.ssidField.get()
                    viewModelNameFieldGet = viewModelSsidField.get();
                }
            }
            // 0xe is 0x2|0x4|0x8; for example, passwordField.set gives flags 0x2, and 0x2 & 0xe =
            // 0x2, while 0x2 & 0xd = 0.
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.passwordField
                    viewModelPasswordField = viewModel.getPasswordField();
                }
                updateRegistration(1, viewModelPasswordField);


                if (viewModelPasswordField != null) {
                    // read viewModel.passwordField.get()
                    viewModelPasswordFieldGet = viewModelPasswordField.get();
                }
            }
        }
        // passwordField's value is written to nameText.
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelPasswordFieldGet);
        }
        // ssidField's value is written to passwordText; with flags 0x1 only, this is the only
        // write that runs.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordText, viewModelNameFieldGet);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.ssidField
        flag 1 (0x2L): viewModel.passwordField
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
