/*
 * Keeps a password field and a tip text in step with two ObservableField<String> members of
 * DeviceConnectViewModel. setViewModel stores the model and sets its dirty bit. executeBindings
 * snapshots and clears the bits, reads the password and staSsid fields, registers listeners on
 * them in slots 0 and 1, and writes their strings into passwordInput and tipView. A later set on
 * either field reaches onFieldChange, which marks only its own bit.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class FragmentStaConnectPwdBindingImpl extends FragmentStaConnectPwdBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the card and the button are found by id; slots 1 and 2, the tip text and the
        // password field, are filled by mapBindings from their binding tags.
        sViewsWithIds.put(unnamed.ResourceIds.cv_device_password, 3);
        sViewsWithIds.put(unnamed.ResourceIds.btn_connect, 4);
    }
    // views
    public final android.widget.ScrollView mboundView0;

    public FragmentStaConnectPwdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public FragmentStaConnectPwdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 reserves the observable slots updateRegistration uses: 0 for the
        // password and 1 for the SSID text.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[4]
            , (com.google.android.material.card.MaterialCardView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (com.belrorel.dwarflab.ui.widget.edittext.PasswordEditText) bindings[2]
            );
        this.tipView.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.passwordInput.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 3 (0x8) is the full-invalidate flag; it lies in both the 0xd and 0xe masks,
                // so the first pass writes both views.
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
        // Id 2 is the viewModel variable; any other id is refused with false.
        if (2 == variableId) {
            setViewModel((com.belrorel.dwarflab.ui.fragment.connect.DeviceConnectViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.belrorel.dwarflab.ui.fragment.connect.DeviceConnectViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 2 (0x4) marks a new model and is in both masks, so both fields are read again
            // from it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local id matches the slot given to updateRegistration; ids other than 0 and 1 mark
        // nothing.
        switch (localFieldId) {
            case 0 :
                return onPasswordChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onTipChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onPasswordChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelPassword, int fieldId) {
        // Field id 0 is the whole-value change that ObservableField.set reports, and returning
        // true makes the base binding schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onTipChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelStaSsid, int fieldId) {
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
        // Bits are copied and zeroed under the lock, so a change arriving while the views are
        // written sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelStaSsidGet = null;
        com.belrorel.dwarflab.ui.fragment.connect.DeviceConnectViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelPassword = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelStaSsid = null;
        java.lang.String viewModelPasswordGet = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is bits 0, 2 and 3. For example, a password set leaves 0x1: 0x1 & 0xd is 1 while
            // 0x1 & 0xe is 0, so only the password is re-read and rewritten.
            if ((dirtyFlags & 0xdL) != 0) {
                    // read viewModel != null ? viewModel.password : null
                    viewModelPassword = (viewModel != null) ? viewModel.getPassword() : null;
                    // Re-pointing slot 0 on each pass moves the listener to the current model's
                    // field; a null model passes null, and no field stays registered.
                    updateRegistration(0, viewModelPassword);

                    // read viewModel.password.get()
                    viewModelPasswordGet = ((viewModelPassword) != null) ? viewModelPassword.get() : null;
            }
            // 0xe is bits 1, 2 and 3, so an SSID change (0x2) or a new model (0x4) reaches here,
            // but a password change does not.
            if ((dirtyFlags & 0xeL) != 0) {
                    // read viewModel != null ? viewModel.staSsid : null
                    viewModelStaSsid = (viewModel != null) ? viewModel.getStaSsid() : null;
                    updateRegistration(1, viewModelStaSsid);

                    // read viewModel.staSsid.get()
                    viewModelStaSsidGet = ((viewModelStaSsid) != null) ? viewModelStaSsid.get() : null;
            }
        }

        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tipView, viewModelStaSsidGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordInput, viewModelPasswordGet);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.password
        flag 1 (0x2L): viewModel.staSsid
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
