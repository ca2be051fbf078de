/*
 * Implements the parameter indicator bar binding for a layout with several top-level views, so
 * construction takes an array of roots. It has no id table, so mapBindings finds all six views
 * through the binding tags set in the layout. It fills a six-slot array that the second
 * constructor hands to the superclass in its own parameter order. After the tags are cleared and
 * the roots registered, a first pass is requested; with no variables, that pass only clears the
 * dirty flag.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ViewParameterIndicatorBarBindingImpl extends ViewParameterIndicatorBarBinding  {

        @Nullable
        public static final ViewDataBinding.IncludedLayouts sIncludes = null;
        /**
         * A null table means no view is located by id alone; every view comes from its layout tag.
         */
        @Nullable
        public static final SparseIntArray sViewsWithIds = null;

        public ViewParameterIndicatorBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
            // 6 is one slot per tagged view, slots 0 to 5.
            this(bindingComponent, roots, mapBindings(bindingComponent, roots, 6, sIncludes, sViewsWithIds));
        }
        public ViewParameterIndicatorBarBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
            // roots[0] serves as the binding's main root. Slots are not in field order: slot 2 is
            // leftIcon, slot 0 is rightIcon, and slot 1 is unitText.
            super(bindingComponent, roots[0], 0
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[0]
                , (android.view.View) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[1]
                );
            // Each view was found by its tag, so each tag is cleared once the view has been
            // mapped.
            this.leftIcon.setTag(null);
            this.rightIcon.setTag(null);
            this.separator.setTag(null);
            this.titleText.setTag(null);
            this.valueText.setTag(null);
            this.unitText.setTag(null);
            // Links this binding to every top-level view, not only roots[0].
            setRootTag(roots);
            // Requests the first binding pass.
            invalidateAll();
        }

        @Override
        public void invalidateAll() {
            synchronized(this) {
                    dirtyFlags = 0x1L;
            }
            requestRebind();
        }

        @Override
        public boolean hasPendingBindings() {
            synchronized(this) {
                if (dirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Every variable id is accepted and nothing is stored.
            boolean variableSet = true;
            return variableSet;
        }

        @Override
        public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }

        @Override
        public void executeBindings() {
            synchronized(this) {
                // With nothing to bind, the pass only resets the pending flag.
                this.dirtyFlags = 0;
            }
        }
    // dirty flag
    public  long dirtyFlags = 0xffffffffffffffffL;
}
