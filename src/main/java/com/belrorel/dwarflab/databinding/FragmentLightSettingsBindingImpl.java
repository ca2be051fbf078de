/*
 * Fills FragmentLightSettingsBinding from an inflated tree. mapBindings places the ten listed
 * views in slots 1 to 10 and the LinearLayout root in slot 0, and the constructor casts each slot
 * to its field type. The only runtime state is mDirtyFlags, which invalidateAll sets to 0x1 and
 * executeBindings clears, both under synchronized(this).
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class FragmentLightSettingsBindingImpl extends FragmentLightSettingsBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(unnamed.ResourceIds.iv_back, 1);
        sViewsWithIds.put(unnamed.ResourceIds.tv_ring, 2);
        // The id ring maps to slot 3, which becomes ringSwitch. In the same way, battery (slot 7)
        // and dnd (slot 9) feed batterySwitch and dndSwitch.
        sViewsWithIds.put(unnamed.ResourceIds.ring, 3);
        sViewsWithIds.put(unnamed.ResourceIds.brightness_row, 4);
        sViewsWithIds.put(unnamed.ResourceIds.brightness, 5);
        sViewsWithIds.put(unnamed.ResourceIds.tv_battery, 6);
        sViewsWithIds.put(unnamed.ResourceIds.battery, 7);
        sViewsWithIds.put(unnamed.ResourceIds.tv_dnd, 8);
        sViewsWithIds.put(unnamed.ResourceIds.dnd, 9);
        sViewsWithIds.put(unnamed.ResourceIds.dnd_tip, 10);
    }
    // views
    public final android.widget.LinearLayout mboundView0;

    public FragmentLightSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 11 = ten listed ids plus the root slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public FragmentLightSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views follow the superclass parameter list, so batterySwitch is read first from slot 7
        // and tvRing last from slot 2. The three SwitchButtons share one type, so swapped indexes
        // among them would raise no error.
        super(bindingComponent, root, 0
            , (com.belrorel.dwarflab.ui.widget.button.SwitchButton) bindings[7]
            , (android.widget.SeekBar) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (com.belrorel.dwarflab.ui.widget.button.SwitchButton) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.belrorel.dwarflab.ui.widget.button.SwitchButton) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // By now the field initializer has made the flag all ones, and invalidateAll narrows it to
        // 0x1 and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true from invalidateAll until executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields were registered (the super call passed 0), so this always returns false.
        return false;
    }

    @Override
    public void executeBindings() {
        // There are no expressions to run, so resetting the flag completes the rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
