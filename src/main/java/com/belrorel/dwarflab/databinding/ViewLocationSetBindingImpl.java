/*
 * Binds the location settings layout, whose root is a NestedScrollView, to a generated base class
 * that exposes its nineteen views. The public constructor has mapBindings fill a nineteen-slot
 * array: slot 0 is the root and slots 1 to 18 are looked up through the static id table. The
 * second constructor hands the views to the superclass, tags the root and requests a first pass.
 * No variables or observable fields are bound, so the dirty flag, guarded by the instance lock,
 * only records whether a pass is pending.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.ResourceIds;

public class ViewLocationSetBindingImpl extends ViewLocationSetBinding  {

        @Nullable
        public static final ViewDataBinding.IncludedLayouts sIncludes = null;
        @Nullable
        public static final SparseIntArray sViewsWithIds;
        static {
            // Each id maps to a fixed slot in the bindings array; slot 0 is reserved for the root.
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(ResourceIds.sw_auto_location_fragment_location, 1);
            sViewsWithIds.put(ResourceIds.item_location_info, 2);
            sViewsWithIds.put(ResourceIds.tv_location, 3);
            sViewsWithIds.put(ResourceIds.tv_latitude, 4);
            sViewsWithIds.put(ResourceIds.tv_longitude, 5);
            sViewsWithIds.put(ResourceIds.item_location_manually, 6);
            sViewsWithIds.put(ResourceIds.et_latitude_location_fragment_location, 7);
            sViewsWithIds.put(ResourceIds.tv_unit_latitude, 8);
            sViewsWithIds.put(ResourceIds.tv_latitude_sign, 9);
            sViewsWithIds.put(ResourceIds.tv_latitude_enter_tip, 10);
            sViewsWithIds.put(ResourceIds.et_longitude_location_fragment_location, 11);
            sViewsWithIds.put(ResourceIds.tv_unit_longitude, 12);
            sViewsWithIds.put(ResourceIds.tv_longitude_sign, 13);
            sViewsWithIds.put(ResourceIds.tv_longitude_enter_tip, 14);
            sViewsWithIds.put(ResourceIds.tv_location_helper, 15);
            // Slots 16 to 18 (location tag card, switch and hint) are the entries the dark
            // variant's table lacks, which is why that variant uses 16 slots instead of 19.
            sViewsWithIds.put(ResourceIds.cardLocationTag, 16);
            sViewsWithIds.put(ResourceIds.switchTag, 17);
            sViewsWithIds.put(ResourceIds.hintLocationTag, 18);
        }

        public ViewLocationSetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
            // 19 is the highest slot, 18, plus one; a smaller count would leave no room for the
            // last views.
            this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
        }
        public ViewLocationSetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // Arguments follow the superclass parameter order, not slot order. For example the
            // card in slot 16 is passed first, and the root in slot 0 is passed last. Every cast
            // must match the view type declared in the layout, or construction fails with
            // ClassCastException.
            super(bindingComponent, root, 0
                , (com.google.android.material.card.MaterialCardView) bindings[16]
                , (android.widget.EditText) bindings[7]
                , (android.widget.EditText) bindings[11]
                , (android.widget.TextView) bindings[18]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[6]
                , (com.belrorel.dwarflab.ui.widget.button.SwitchButton) bindings[1]
                , (com.belrorel.dwarflab.ui.widget.button.SwitchButton) bindings[17]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[12]
                , (androidx.core.widget.NestedScrollView) bindings[0]
                );
            // The root's tag is cleared before setRootTag links this binding to the root view.
            this.scrollView.setTag(null);
            setRootTag(root);
            // Marking the binding dirty from the constructor requests the first pass.
            invalidateAll();
        }

        @Override
        public void invalidateAll() {
            synchronized(this) {
                    // Bit 0 is the only flag in use.
                    dirtyFlags = 0x1L;
            }
            requestRebind();
        }

        @Override
        public boolean hasPendingBindings() {
            synchronized(this) {
                // Any nonzero flag means a pass is still pending.
                if (dirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Every variable id is reported as accepted, although nothing is stored.
            boolean variableSet = true;
            return variableSet;
        }

        @Override
        public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // Returns false for every change, because no observable fields are registered.
            return false;
        }

        @Override
        public void executeBindings() {
            synchronized(this) {
                // Resetting the flags is the whole binding pass.
                this.dirtyFlags = 0;
            }
        }
    // dirty flag
    public  long dirtyFlags = 0xffffffffffffffffL;
}
