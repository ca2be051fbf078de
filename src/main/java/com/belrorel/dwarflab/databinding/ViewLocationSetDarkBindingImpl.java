/*
 * Binds the dark location settings layout, rooted at a NestedScrollView, to its generated base
 * class. It has fifteen id-mapped views and no tag card, tag switch or tag hint. The public
 * constructor gets a sixteen-slot array from mapBindings, where slot 0 is the root, and the second
 * constructor passes those views to the superclass and requests a first pass. With no variables,
 * binding only sets and clears a pending flag under the instance lock.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.ResourceIds;

public class ViewLocationSetDarkBindingImpl extends ViewLocationSetDarkBinding  {

        @Nullable
        public static final ViewDataBinding.IncludedLayouts sIncludes = null;
        @Nullable
        public static final SparseIntArray sViewsWithIds;
        static {
            // The slot numbers match those in the light variant for the fifteen views they share,
            // so the same index points to the same view in both tables.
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
        }

        public ViewLocationSetDarkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
            // 16 covers the root slot 0 plus the highest id slot, 15.
            this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
        }
        public ViewLocationSetDarkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // The superclass takes the views in its own order, with the root last. A cast that
            // does not match the layout's view type fails at construction.
            super(bindingComponent, root, 0
                , (android.widget.EditText) bindings[7]
                , (android.widget.EditText) bindings[11]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[6]
                , (com.belrorel.dwarflab.ui.widget.button.SwitchButton) bindings[1]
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
            // Clearing the root's tag comes before setRootTag links this binding to the root.
            this.scrollView.setTag(null);
            setRootTag(root);
            // The constructor ends by marking the binding dirty, so a first pass is scheduled.
            invalidateAll();
        }

        @Override
        public void invalidateAll() {
            synchronized(this) {
                    // Only bit 0 is set, meaning everything is to be rebound.
                    dirtyFlags = 0x1L;
            }
            requestRebind();
        }

        @Override
        public boolean hasPendingBindings() {
            synchronized(this) {
                // Pending status is read under the same lock that the writers use.
                if (dirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Any variable id is accepted and the value is discarded.
            boolean variableSet = true;
            return variableSet;
        }

        @Override
        public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // No fields are observed, so no change ever requests a rebind.
            return false;
        }

        @Override
        public void executeBindings() {
            synchronized(this) {
                // Clearing the flags is all a pass does; no view is written.
                this.dirtyFlags = 0;
            }
        }
    // dirty flag
    public  long dirtyFlags = 0xffffffffffffffffL;
}
