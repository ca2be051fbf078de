/*
 * Keeps the login and register input field in step with the view model's mode. setVm, or a change
 * of the mode observable, sets a dirty bit and requests a rebind. executeBindings then reads the
 * mode once and registers the observable in listener slot 0 so later changes reach onFieldChange.
 * From the mode it picks the hint, the hint text and the input type: mode 0 selects the first pair
 * of strings, any other mode the second pair, and only mode 1 switches to number input.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belrorel.dwarflab.ui.fragment.user.vm.LoginRegisterVM;
import com.belrorel.dwarflab.ui.widget.edittext.ClearEditText;

import unnamed.ResourceIds;
import unnamed.StringResourceIds;

/**
 * Binds one LoginRegisterVM. Its ObservableInt mode drives the input hint, the hint text and the
 * input type.
 */
public class FragmentLoginRegisterBindingImpl extends FragmentLoginRegisterBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 1 marks a mode change, bit 2 a new view model and bit 4 a full invalidation; starting at
     * -1 sets every bit, so the first pass always recomputes.
     */
    public long dirtyFlags = -1L;
    public final ConstraintLayout mboundView0;

    static {
        sViewsWithIds.put(ResourceIds.iv_back, 4);
        sViewsWithIds.put(ResourceIds.tv_title, 5);
        sViewsWithIds.put(ResourceIds.llyt_input, 6);
        sViewsWithIds.put(ResourceIds.iv_agree, 7);
        sViewsWithIds.put(ResourceIds.tv_authorize, 8);
        sViewsWithIds.put(ResourceIds.tv_next, 9);
    }
    
    /**
     * fieldId 0 is the whole-value change an ObservableInt reports when set, so that case marks
     * bit 1 and returns true to request a rebind; other field ids are ignored.
     */
    public final boolean onChangeVmMode(ObservableInt vmMode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }
    
    public void setVm(LoginRegisterVM vm) {
        this.vm = vm;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        // Id 5 is the same id that setVariable routes here, so observers of this binding hear that
        // vm changed before the views are rebound on the next pass.
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    
    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a change arriving during this
            // pass sets fresh bits for the next pass instead of being lost.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        LoginRegisterVM vm = this.vm;
        // Mask 7 covers all three dirty bits, so any one of them recomputes every value below.
        long vmModeFlags = flags & 7L;
        ObservableInt vmMode = null;
        String inputHint = null;
        String hintText;
        int inputType;
        if (vmModeFlags != 0L) {
            if (vm != null) {
                vmMode = vm.getMode();
            }
            // Runs even when vmMode is null, so replacing the view model drops the listener on the
            // old mode observable and watches the new one.
            updateRegistration(0, vmMode);
            int mode;
            if (vmMode != null) {
                mode = vmMode.get();
            } else {
                // A missing view model or mode counts as mode 0.
                mode = 0;
            }
            // isModeOne picks only the input type. isModeZero picks the two strings.
            int isModeOne = 1;
            int isModeZero;
            // Worked example: mode 0 gives profile_3, profile_4 and input type 32; mode 1 gives
            // profile_6, profile_7 and 2; mode 2 gives profile_6, profile_7 and 32.
            if (mode == 0) {
                isModeZero = 1;
            } else {
                isModeZero = 0;
            }
            if (mode != 1) {
                isModeOne = 0;
            }
            if (vmModeFlags != 0L) {
                flags |= isModeZero != 0 ? 1296L : 648L;
            }
            if ((flags & 7L) != 0L) {
                flags |= isModeOne != 0 ? 64L : 32L;
            }
            inputHint = etSearch.getResources().getString(isModeZero != 0 ? StringResourceIds.profile_3 : StringResourceIds.profile_6);
            hintText = tvHint.getResources().getString(isModeZero != 0 ? StringResourceIds.profile_4 : StringResourceIds.profile_7);
            // 2 = number input, 32 = e-mail address input
            inputType = isModeOne != 0 ? 2 : 32;
        } else {
            hintText = null;
            inputType = 0;
        }
        // Same mask as above, so the views are written only in a pass that recomputed the values
        // and otherwise keep their last ones.
        if ((flags & 7L) != 0L) {
            etSearch.setHint(inputHint);
            TextViewBindingAdapter.setText(tvHint, hintText);
            // TextView.setInputType exists from API level 3 on, hence the guard.
            if (ViewDataBinding.getBuildSdkInt() >= 3) {
                etSearch.setInputType(inputType);
            }
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwriting the other bits loses nothing, because any bit inside mask 7 recomputes
            // every view.
            dirtyFlags = 4L;
        }
        requestRebind();
    }
    
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only listener slot 0 exists, the vm mode registered in executeBindings, matching the
        // local field count of 1 given to the base class.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeVmMode((ObservableInt) object, fieldId);
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Other ids return false, so the caller learns this binding has no such variable.
        switch (variableId) {
            case 5:
                setVm((com.belrorel.dwarflab.ui.fragment.user.vm.LoginRegisterVM) variable);
                return true;
            default:
                return false;
        }
    }
    
    public FragmentLoginRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    
    
    public FragmentLoginRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 3 are absent from sViewsWithIds, so mapBindings filled them from binding
        // tags, and the lines below clear those tags on the bound views before the first
        // invalidateAll.
        super(bindingComponent, root, 1
                , (com.belrorel.dwarflab.ui.widget.edittext.ClearEditText) bindings[2]
                , (android.widget.ImageView) bindings[7]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[5]
        );
        this.etSearch.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvHint.setTag(null);
        this.agreementText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
}
