/*
 * Binds a guide panel layout that has no bound variables, so binding only tracks whether a rebind
 * is pending. The public constructor has mapBindings fill a six-slot array: slot 0 is the root,
 * cast to ConstraintLayout, and slots 1 to 5 come from the id table. The second constructor passes
 * those views to the superclass and schedules the first pass. A single dirty-flag word, read and
 * written under the instance lock, is set by invalidateAll, reported by hasPendingBindings and
 * cleared by executeBindings.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.ResourceIds;

public class ViewGuideDebugPanelBindingImpl extends ViewGuideDebugPanelBinding  {

        @Nullable
        public static final ViewDataBinding.IncludedLayouts sIncludes = null;
        @Nullable
        public static final SparseIntArray sViewsWithIds;
        static {
            // Each value is the view's slot in the bindings array; slot 0 is kept for the root, so
            // the ids take slots 1 to 5.
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(ResourceIds.guidePreview, 1);
            sViewsWithIds.put(ResourceIds.tvEmptyFrame, 2);
            sViewsWithIds.put(ResourceIds.btnGuideClose, 3);
            sViewsWithIds.put(ResourceIds.tvFps, 4);
            sViewsWithIds.put(ResourceIds.tvStreamState, 5);
        }

        public ViewGuideDebugPanelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
            // The count of 6 must cover the root slot plus the five id slots, or mapBindings would
            // have no room for the highest one.
            this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
        }
        public ViewGuideDebugPanelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // A local field count of 0 means no observable fields are tracked. Arguments follow
            // the superclass parameter order, not slot order: slot 3 (btnGuideClose) is passed
            // first and the root, slot 0, second.
            super(bindingComponent, root, 0
                , (android.widget.ImageButton) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                );
            // The root's tag is cleared, and setRootTag then links this binding to the root view.
            this.panelLayout.setTag(null);
            setRootTag(root);
            // Marking everything dirty here makes sure the first executeBindings pass is
            // requested.
            invalidateAll();
        }

        @Override
        public void invalidateAll() {
            synchronized(this) {
                    // Only bit 0 is used, as the single "everything invalid" mark.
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
            // Returns true for any id without storing the value.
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
                // Clearing the flags is the whole of a binding pass; hasPendingBindings then
                // returns false until invalidateAll runs again.
                this.dirtyFlags = 0;
            }
        }
    // dirty flag
    public  long dirtyFlags = 0xffffffffffffffffL;
}
