/*
 * Binds the device-connect layout, writing the text of the view model's connect hint into the
 * title view and keeping it current. setViewModel and a change on the hint's ObservableField each
 * raise a bit in mDirtyFlags and request a rebind. executeBindings then snapshots and clears the
 * flags, re-reads the hint, re-registers the listener on it in local slot 0 and sets the title
 * text. Listener callbacks arrive through onFieldChange, which routes slot 0 to onTitleChanged.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import unnamed.ResourceIds;

public class FragmentDeviceConnectBindingImpl extends FragmentDeviceConnectBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 2 to 5 come from ids; slot 1, the title view, has no entry here.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.content_container, 2);
        sViewsWithIds.put(ResourceIds.title_start_space, 3);
        sViewsWithIds.put(ResourceIds.iv_close_dialog, 4);
        sViewsWithIds.put(ResourceIds.iv_question_mark, 5);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentDeviceConnectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: the root, the title view and the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public FragmentDeviceConnectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.Space) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the views that receive bound values, the root and the title, have their tags
        // cleared.
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit, and the 0x7 mask in executeBindings matches it.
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
        // Id 5 is the one setViewModel reports through notifyPropertyChanged; any other id is
        // rejected with false.
        if (5 == variableId) {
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
            // Bit 0x2 makes the next pass re-read the hint field from the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the id ObservableField.set notifies with, meaning the whole value changed;
     * other ids leave the flags alone and return false.
     */
    public final boolean onTitleChanged(androidx.databinding.ObservableField<java.lang.String> ViewModel$connectHint, int fieldId) {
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
            // Snapshot and clear happen under one lock, so a change that arrives while views are
            // being written raises a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelConnectHintGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelConnectHint = null;
        com.belrorel.dwarflab.ui.fragment.connect.DeviceConnectViewModel viewModel = mViewModel;

        // 0x7 covers the hint, model and full bits, so any pending change re-reads the hint; for
        // example, setViewModel alone gives 0x2, and 0x2 & 0x7 is nonzero.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.connectHint
                    viewModelConnectHint = viewModel.getConnectHint();
                }
                // Called even with null: with no model it drops the listener from any previously
                // observed field, so an old view model's hint no longer triggers rebinds.
                updateRegistration(0, viewModelConnectHint);


                if (viewModelConnectHint != null) {
                    // read viewModel.connectHint.get()
                    viewModelConnectHintGet = viewModelConnectHint.get();
                }
        }
        // Same mask as above, so the title is written on every pass that read the hint; with a
        // null model or a hint holding null, the title gets null.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelConnectHintGet);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.connectHint
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
