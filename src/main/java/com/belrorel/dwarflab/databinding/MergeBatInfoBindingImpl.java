/*
 * Keeps a battery indicator, icon and text in step with the charge level, charging flag and charge
 * state held by an AppViewModel. Each LiveData change or new view model sets a bit in mDirtyFlags
 * under the object's lock and asks for a rebind. executeBindings then takes the mask, reads only
 * the LiveData whose bits are set, re-registers observers on them and pushes the values to the
 * views. Observer slots 0, 1 and 2 pair with flag bits 0x1, 0x2 and 0x4, so the slot numbers used
 * in onFieldChange and updateLiveDataRegistration must match.
 */
package com.belrorel.dwarflab.databinding;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belrorel.dwarflab.base.AppViewModel;
import com.belrorel.dwarflab.data.bean.camera.ChargeState;
import com.belrorel.dwarflab.ui.widget.BatView;

import unnamed.ChargeIndicatorHelper;

public class MergeBatInfoBindingImpl extends MergeBatInfoBinding {

    /**
     * Bit mask of pending work, laid out as in the flag mapping at the end; the initial -1 marks
     * everything dirty until the constructor's invalidateAll replaces it with 0x10.
     */
    public long mDirtyFlags = -1L;

    public MergeBatInfoBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View[] views) {
        // mapBindings collects three bound views from the layout roots, and their order in the
        // array fixes which cast each one receives in the private constructor.
        this(bindingComponent, views, ViewDataBinding.mapBindings(bindingComponent, views, 3, null, null));
    }

    private MergeBatInfoBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View[] views, Object[] bindings) {
        super(bindingComponent, views[0], (BatView) bindings[0], (ImageView) bindings[1], (TextView) bindings[2]);
        // Clearing the tags removes the binding markers the layout placed on these views.
        this.batView.setTag(null);
        this.batIcon.setTag(null);
        this.batText.setTag(null);

        setRootTag(views);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x10 is the invalidate-all bit, and every mask tested in executeBindings (0x1d,
                // 0x1a, 0x1c) includes it, so the next pass rebinds all three views.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending until executeBindings zeroes the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted. It replaces the view model and sets bit 0x8, which lies
        // in the 0x1d, 0x1a and 0x1c masks, so every branch rereads from the new model. Other ids
        // return false.
        if (1 == variableId) {
            this.mViewModel = (AppViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(1);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; an unknown slot returns
        // false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelChargeLevel((MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelCharging((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelChargeState((MutableLiveData<ChargeState>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelChargeLevel(MutableLiveData<Integer> ViewModelChargeLevel, int fieldId) {
        // Only fieldId 0 marks a change. Bit 0x1 falls only in the 0x1d mask, so a level change
        // reruns the indicator binding but not visibility or the icon.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCharging(MutableLiveData<Boolean> ViewModelCharging, int fieldId) {
        // Bit 0x2 falls only in the 0x1a mask, so it drives the visibility branch alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChargeState(MutableLiveData<ChargeState> ViewModelChargeState, int fieldId) {
        // Bit 0x4 falls in both 0x1d and 0x1c, so a state change updates both the indicator and
        // the icon.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the mask under the lock means a change that arrives during this
            // pass sets fresh bits and requests another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<ChargeState> viewModelChargeState = null;
        LiveData<Boolean> viewModelCharging = null;
        LiveData<Integer> viewModelChargeLevel = null;
        Integer viewModelChargeLevelGet = null;
        AppViewModel ViewModel = mViewModel;
        Boolean viewModelChargingGet = null;
        boolean viewModelChargingGetValue = false;
        int viewModelChargeLevelGetValue = 0;
        ChargeState viewModelChargeStateGet = null;

        // 0x1f is the union of bits 0 to 4; when none is set, nothing is read or written.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x1dL) != 0) {
                        // With no view model the LiveData stay null, so the registrations below
                        // drop any old observers and the values fall back to null and 0.
                        if (ViewModel != null) {
                            // read viewModel.chargeLevel
                            viewModelChargeLevel = ViewModel.chargeLevel;
                            // read viewModel.chargeState
                            viewModelChargeState = ViewModel.chargeState;
                        }
                        // Registering again on each pass moves observation to the current view
                        // model's LiveData.
                        updateLiveDataRegistration(0, viewModelChargeLevel);
                        updateLiveDataRegistration(2, viewModelChargeState);


                        if (viewModelChargeLevel != null) {
                            // read viewModel.chargeLevel.getValue()
                            viewModelChargeLevelGet = viewModelChargeLevel.getValue();
                        }
                        if (viewModelChargeState != null) {
                            // read viewModel.chargeState.getValue()
                            viewModelChargeStateGet = viewModelChargeState.getValue();
                        }


                        // read ViewDataBinding.safeUnbox(viewModel.chargeLevel.getValue())
                        viewModelChargeLevelGetValue = ViewDataBinding.safeUnbox(viewModelChargeLevelGet);
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                        if (ViewModel != null) {
                            // read viewModel.charging
                            viewModelCharging = ViewModel.charging;
                        }
                        updateLiveDataRegistration(1, viewModelCharging);


                        if (viewModelCharging != null) {
                            // read viewModel.charging.getValue()
                            viewModelChargingGet = viewModelCharging.getValue();
                        }


                        // read ViewDataBinding.safeUnbox(viewModel.charging.getValue())
                        viewModelChargingGetValue = ViewDataBinding.safeUnbox(viewModelChargingGet);
                    // 0x40 or 0x20 records which branch of the visibility choice was taken; they
                    // are set only on the local copy, never on mDirtyFlags.
                    if((dirtyFlags & 0x1aL) != 0) {
                        if(viewModelChargingGetValue) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }
            }
        }

        int vmSetVisibilityInvisibleVmViewmodelCharging = 0;

        // Example: charging true gives 0 (View.VISIBLE); false or a null value gives 8
        // (View.GONE).
        if ((dirtyFlags & 0x1aL) != 0) {

                    // read viewModel.charging ? View.VISIBLE : View.GONE
                    vmSetVisibilityInvisibleVmViewmodelCharging = ((viewModelChargingGetValue) ? (0) : (8));
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The indicator and the text share one visibility, so both disappear when not
            // charging.
            this.batView.setVisibility(vmSetVisibilityInvisibleVmViewmodelCharging);
            this.batText.setVisibility(vmSetVisibilityInvisibleVmViewmodelCharging);
        }
        if ((dirtyFlags & 0x1dL) != 0) {

            ChargeState viewModelChargeLevelChargeStateChargeIndicatorBindingAdapterBindCharge = viewModelChargeStateGet;
            int viewModelChargeLevelChargeLevelChargeIndicatorBindingAdapterBindCharge = viewModelChargeLevelGetValue;
            // The binding component is cast to Context, so a non-null component that is not a
            // Context makes this throw. With no view model, this call receives a null state and a
            // level of 0.
            ChargeIndicatorHelper.bindIndicator((Context) mBindingComponent, this.batView, viewModelChargeLevelChargeStateChargeIndicatorBindingAdapterBindCharge, viewModelChargeLevelChargeLevelChargeIndicatorBindingAdapterBindCharge);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            ImageView viewModelChargeStateChargeIndicatorBindingAdapterBindIconOldAndroidWidgetImageView0 = this.batIcon;
            ChargeState viewModelChargeStateChargeIndicatorBindingAdapterBindIcon = viewModelChargeStateGet;
            // The icon depends only on charge state, so a level-only change (bit 0x1) leaves it
            // untouched.
            ChargeIndicatorHelper.bindIcon(viewModelChargeStateChargeIndicatorBindingAdapterBindIconOldAndroidWidgetImageView0, viewModelChargeStateChargeIndicatorBindingAdapterBindIcon);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.chargeLevel
        flag 1 (0x2L): viewModel.charging
        flag 2 (0x4L): viewModel.chargeState
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidate all
        flag 5 (0x20L): viewModelCharging.getValue() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModelCharging.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
