/*
 * Shows DeviceConnectViewModel's ssid in titleView and keeps it current. setViewModel stores the
 * model and sets bit 1. executeBindings snapshots and clears the bits, reads the model's ssid
 * ObservableField, registers a listener on it in slot 0 and writes its string into the title. Each
 * later set on that field comes back through onFieldChange as bit 0 and causes another pass, while
 * the other views are only held.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class FragmentStaInfoSetBindingImpl extends FragmentStaInfoSetBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the title text, has no id here; mapBindings fills it from its binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(unnamed.ResourceIds.iv_searching, 2);
        sViewsWithIds.put(unnamed.ResourceIds.cv_name, 3);
        sViewsWithIds.put(unnamed.ResourceIds.tv_password_title, 4);
        sViewsWithIds.put(unnamed.ResourceIds.cv_password, 5);
        sViewsWithIds.put(unnamed.ResourceIds.pet_sta, 6);
        sViewsWithIds.put(unnamed.ResourceIds.btn_confirm, 7);
    }
    // views
    public final android.widget.LinearLayout mboundView0;

    public FragmentStaInfoSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Size 8 covers the root in slot 0, the tagged title in slot 1 and the six id slots 2 to
        // 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FragmentStaInfoSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves the single observable slot used for the ssid field.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[7]
            , (com.google.android.material.card.MaterialCardView) bindings[3]
            , (com.google.android.material.card.MaterialCardView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.belrorel.dwarflab.ui.widget.edittext.PasswordEditText) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        this.titleView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 (0x4) forces a full pass; it falls inside the 0x7 mask, so the first
                // executeBindings writes the title.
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
        // Id 2 is the viewModel variable, the same id passed to notifyPropertyChanged below; other
        // ids return false.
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
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered field, so any other local id returns false and
                // marks nothing.
                return onLabelChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onLabelChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelSsid, int fieldId) {
        // Field id 0 is the whole-value change that ObservableField.set reports, and true makes
        // the base binding schedule a rebind.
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
        // The bits are copied and cleared under the lock, so a change during the pass sets bits
        // for a later pass rather than vanishing.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSsidGet = null;
        com.belrorel.dwarflab.ui.fragment.connect.DeviceConnectViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelSsid = null;

        // 0x7 covers all three bits, so a new model (0x2), an ssid change (0x1) or a full
        // invalidate (0x4) each re-read and rewrite the title; a null model leaves the
        // registration empty and the title null.
        if ((dirtyFlags & 0x7L) != 0) {
                    // read viewModel != null ? viewModel.ssid : null
                    viewModelSsid = (viewModel != null) ? viewModel.getSsid() : null;
                    updateRegistration(0, viewModelSsid);

                    // read viewModel.ssid.get()
                    viewModelSsidGet = ((viewModelSsid) != null) ? viewModelSsid.get() : null;
        }

        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelSsidGet);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.ssid
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
