/*
 * Binds the schedule-time dialog layout to a LocationViewModel, showing or hiding views according
 * to an integer read from the model's observable. The constructors map the inflated tree into a
 * 12-slot array and hand the views to the base class, then schedule a first bind. Setting the
 * model, a change in its observable, or a full invalidation each set a bit in mDirtyFlags and
 * request a rebind. executeBindings takes and clears those bits under the object's lock, re-reads
 * the observable, recomputes the visibility of six views and then lets the included location
 * binding run its own pass.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import unnamed.BindingAdapters;
import unnamed.LayoutResourceIds;
import unnamed.LevelConstants;
import unnamed.ResourceIds;

public class DialogScheduleTimeBindingImpl extends DialogScheduleTimeBinding {

    /**
     * Slot 1 (containerLayout) holds one include, the location-settings layout, whose binding is
     * placed at slot 7 of the 12-slot array.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, 
            new String[] {"view_location_set_dark"},
            new int[] {7},
            new int[] {LayoutResourceIds.view_location_set_dark});
        // Views that carry an id but no binding expression; their slots 8 to 11 follow the
        // expression-bearing slots 0 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.iv_refresh, 8);
        sViewsWithIds.put(ResourceIds.iv_left, 9);
        sViewsWithIds.put(ResourceIds.seerbar_time, 10);
        sViewsWithIds.put(ResourceIds.iv_right, 11);
    }
    /**
     * Slot 0, the layout's root ScrollView, which is kept so that its binding tag can be cleared.
     */
    @NonNull
    public final android.widget.ScrollView mboundView0;

    /**
     * mapBindings walks the inflated tree once and fills a 12-slot array, using the layout tags
     * for slots 0 to 7 and the two static tables for includes and id-only views.
     */
    public DialogScheduleTimeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public DialogScheduleTimeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are observed: field 0 is the model's observable state and field 1 is
        // the included location binding. Each cast picks a slot by index, so a mismatch between
        // slot and type fails here with ClassCastException.
        super(bindingComponent, root, 2
            , (com.belrorel.dwarflab.ui.widget.calendar.CalendarSectionView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.belrorel.dwarflab.databinding.ViewLocationSetDarkBinding) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (com.belrorel.dwarflab.ui.widget.camera.function.OptionsPickerDarkLayout) bindings[6]
            , (android.widget.SeekBar) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Layout tags are cleared after mapping so that they are not mistaken for binding tags
        // later.
        this.calendarSectionView.setTag(null);
        this.containerLayout.setTag(null);
        // Registers the include as a child, so its pending bindings count towards this one and its
        // changes reach onFieldChange as local field 1.
        setContainedBinding(this.locationSetBinding);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.optionsPicker.setTag(null);
        this.tvOption1.setTag(null);
        this.tvOption2.setTag(null);
        this.tvOption3.setTag(null);
        setRootTag(root);
        // Sets the full-invalidate bit so that the first frame computes every visibility even
        // before a model is set.
        invalidateAll();
    }

    /**
     * Replaces, rather than ORs, the flags with 0x8, which still falls inside the 0xd mask checked
     * in executeBindings; the child is invalidated as well so that both rebind together.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        locationSetBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or the included binding has pending
     * work of its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (locationSetBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 5 is accepted; any other id returns false so the caller knows the variable
     * does not belong to this layout, and the value is not stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setLocationViewModel((com.belrorel.dwarflab.ui.fragment.settings.LocationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Assigns the field before setting bit 0x4, so that a pass triggered by the rebind request
     * always reads the new model; the observable is re-registered during that pass, not here.
     */
    public void setLocationViewModel(@Nullable com.belrorel.dwarflab.ui.fragment.settings.LocationViewModel LocationViewModel) {
        this.mLocationViewModel = LocationViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Forwarded so that the included binding observes with the same lifecycle as this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        locationSetBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field ids match the count of two passed to the base constructor; an unknown id is
     * reported as not handled.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStateField((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeLocationSetBinding((com.belrorel.dwarflab.databinding.ViewLocationSetDarkBinding) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the observable's own value changed; only that case marks bit 0x1 and asks
     * for a rebind.
     */
    public final boolean onChangeStateField(androidx.databinding.ObservableField<java.lang.Integer> StateField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2, which lies outside the 0xd mask, so a change in the include alone does not
     * recompute the visibilities; the include's own pass is still run by executeBindingsOn.
     */
    public final boolean onChangeLocationSetBinding(com.belrorel.dwarflab.databinding.ViewLocationSetDarkBinding LocationSetBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are copied and zeroed inside the lock, so any change arriving during this pass
     * sets fresh bits and causes a further pass instead of being lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.belrorel.dwarflab.ui.fragment.settings.LocationViewModel locationViewModel = mLocationViewModel;
        int tvOption1VisibleJavaLangObjectNullGoneFalseVisible = 0;
        androidx.databinding.ObservableField<java.lang.Integer> stateFieldGet = null;
        java.lang.Integer stateFieldGetJavaLangObjectNull = null;
        boolean tvOption2VisibleStateFieldGetJavaLangObjectNullUnboxIntegerStateFieldGetJavaLangObjectNullUnboxInteger2GoneFalseVisible = false;
        int viewVISIBLEViewGONE = 0;
        boolean tvOption3VisibleStateFieldGetJavaLangObjectNullUnboxIntegerStateFieldGetJavaLangObjectNullUnboxInteger3GoneFalseVisible = false;
        int stateFieldGetJavaLangObjectNullUnboxInteger = 0;
        int viewVISIBLEViewGONE2 = 0;
        boolean tvOption1VisibleStateFieldGetJavaLangObjectNullUnboxIntegerStateFieldGetJavaLangObjectNullUnboxInteger1GoneFalseVisible = false;

        // 0xd is 0x1 | 0x4 | 0x8: a new state value, a new model or a full invalidation; any of
        // them recomputes all six visibilities.
        if ((dirtyFlags & 0xdL) != 0) {



                if (locationViewModel != null) {
                    // read locationViewModel.addressText
                    stateFieldGet = (androidx.databinding.ObservableField) locationViewModel.getAddressText();
                }
                // Moves the field-0 listener onto the current observable, dropping any earlier
                // one; a null observable just removes the listener.
                updateRegistration(0, stateFieldGet);


                if (stateFieldGet != null) {
                    // read locationViewModel.addressText.get()
                    stateFieldGetJavaLangObjectNull = stateFieldGet.get();
                }


                // read safeUnbox(locationViewModel.addressText.get())
                stateFieldGetJavaLangObjectNullUnboxInteger = androidx.databinding.ViewDataBinding.safeUnbox(stateFieldGetJavaLangObjectNull);
            // read safeUnbox(locationViewModel.addressText.get()) == 1
            tvOption1VisibleStateFieldGetJavaLangObjectNullUnboxIntegerStateFieldGetJavaLangObjectNullUnboxInteger1GoneFalseVisible = (stateFieldGetJavaLangObjectNullUnboxInteger) == (1);
            // read safeUnbox(locationViewModel.addressText.get()) == 2
            tvOption2VisibleStateFieldGetJavaLangObjectNullUnboxIntegerStateFieldGetJavaLangObjectNullUnboxInteger2GoneFalseVisible = (stateFieldGetJavaLangObjectNullUnboxInteger) == 2;
            // read safeUnbox(locationViewModel.addressText.get()) == LevelConstants.INSTANCE.getDefaultLevel()
            tvOption3VisibleStateFieldGetJavaLangObjectNullUnboxIntegerStateFieldGetJavaLangObjectNullUnboxInteger3GoneFalseVisible = (stateFieldGetJavaLangObjectNullUnboxInteger) == (LevelConstants.INSTANCE.getDefaultLevel());
            if((dirtyFlags & 0xdL) != 0) {
                if(tvOption1VisibleStateFieldGetJavaLangObjectNullUnboxIntegerStateFieldGetJavaLangObjectNullUnboxInteger1GoneFalseVisible) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if(((dirtyFlags & 0xdL) != 0)) {
                if(tvOption3VisibleStateFieldGetJavaLangObjectNullUnboxIntegerStateFieldGetJavaLangObjectNullUnboxInteger3GoneFalseVisible) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if(((dirtyFlags & 0xdL) != 0)) {
                if(tvOption2VisibleStateFieldGetJavaLangObjectNullUnboxIntegerStateFieldGetJavaLangObjectNullUnboxInteger2GoneFalseVisible) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // read safeUnbox(locationViewModel.addressText.get()) == 1 ? View.VISIBLE : View.GONE
                tvOption1VisibleJavaLangObjectNullGoneFalseVisible = tvOption1VisibleStateFieldGetJavaLangObjectNullUnboxIntegerStateFieldGetJavaLangObjectNullUnboxInteger1GoneFalseVisible ? android.view.View.VISIBLE : android.view.View.GONE;
                // read safeUnbox(locationViewModel.addressText.get()) == 2 ? View.VISIBLE : View.GONE
                viewVISIBLEViewGONE = tvOption2VisibleStateFieldGetJavaLangObjectNullUnboxIntegerStateFieldGetJavaLangObjectNullUnboxInteger2GoneFalseVisible ? android.view.View.VISIBLE : android.view.View.GONE;
                // read safeUnbox(locationViewModel.addressText.get()) == LevelConstants.INSTANCE.getDefaultLevel() ? View.VISIBLE : View.GONE
                viewVISIBLEViewGONE2 = tvOption3VisibleStateFieldGetJavaLangObjectNullUnboxIntegerStateFieldGetJavaLangObjectNullUnboxInteger3GoneFalseVisible ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        // Views are touched only when the recompute ran, so locals still holding their zero
        // defaults are never applied.
        if ((dirtyFlags & 0xdL) != 0) {

            // The calendar follows the value-equals-2 test, the location layout's root follows
            // value-equals-1 and the options picker follows the default-level test; the labels
            // receive the raw booleans instead.
            this.calendarSectionView.setVisibility(viewVISIBLEViewGONE);
            this.locationSetBinding.getRoot().setVisibility(tvOption1VisibleJavaLangObjectNullGoneFalseVisible);
            this.optionsPicker.setVisibility(viewVISIBLEViewGONE2);
            BindingAdapters.setVisible(this.tvOption1, tvOption1VisibleStateFieldGetJavaLangObjectNullUnboxIntegerStateFieldGetJavaLangObjectNullUnboxInteger1GoneFalseVisible);
            BindingAdapters.setVisible(this.tvOption2, tvOption2VisibleStateFieldGetJavaLangObjectNullUnboxIntegerStateFieldGetJavaLangObjectNullUnboxInteger2GoneFalseVisible);
            BindingAdapters.setVisible(this.tvOption3, tvOption3VisibleStateFieldGetJavaLangObjectNullUnboxIntegerStateFieldGetJavaLangObjectNullUnboxInteger3GoneFalseVisible);
        }
        // Runs the include's pending bindings after this binding's own views are set.
        executeBindingsOn(locationSetBinding);
    }


    // dirty flags; all bits set so the first pass binds everything
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
