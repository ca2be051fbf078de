/*
 * Holds typed references to the 20 child views of a LinearLayout-rooted layout, with no bound
 * variables or observables. The two-argument constructor has mapBindings walk the view tree into a
 * 21-slot array. sViewsWithIds decides which slot each view id lands in. The array constructor
 * then casts each slot into the superclass view fields. The dirty flags are the only state:
 * invalidateAll sets them and schedules a pass, and executeBindings clears them, since there is
 * nothing to write into views.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.ResourceIds;

public class FragmentTogetherPublicBindingImpl extends FragmentTogetherPublicBinding {

    /**
     * No included layouts, so mapBindings has no include slots to fill.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array; slot 0 is taken by the root, so the
        // numbers start at 1. A number changed here must be matched by the cast of the same index
        // in the array constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.tvTitle, 1);
        sViewsWithIds.put(ResourceIds.ivClose, 2);
        sViewsWithIds.put(ResourceIds.tvViews, 3);
        sViewsWithIds.put(ResourceIds.tvDevices, 4);
        sViewsWithIds.put(ResourceIds.tvCamera, 5);
        sViewsWithIds.put(ResourceIds.tvEqHint, 6);
        sViewsWithIds.put(ResourceIds.etName, 7);
        sViewsWithIds.put(ResourceIds.tvNameNumber, 8);
        sViewsWithIds.put(ResourceIds.llTime, 9);
        sViewsWithIds.put(ResourceIds.tvTime, 10);
        sViewsWithIds.put(ResourceIds.llNumber, 11);
        sViewsWithIds.put(ResourceIds.tvCurrentNumber, 12);
        sViewsWithIds.put(ResourceIds.llSelectNumberScroll, 13);
        sViewsWithIds.put(ResourceIds.llSelectNumber, 14);
        sViewsWithIds.put(ResourceIds.llSeekbarNumber, 15);
        sViewsWithIds.put(ResourceIds.tvSeekbarMin, 16);
        sViewsWithIds.put(ResourceIds.seekBarNumber, 17);
        sViewsWithIds.put(ResourceIds.tvSeekbarMax, 18);
        sViewsWithIds.put(ResourceIds.paramsLayout, 19);
        sViewsWithIds.put(ResourceIds.btnNext, 20);
    }

    /**
     * The layout root, taken from slot 0 rather than passed to the superclass.
     */
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 1.
     */
    public long mDirtyFlags = -1L;

    public FragmentTogetherPublicBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                             @NonNull View root) {
        // 21 is the array size: slot 0 for the root plus slots 1 to 20 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    public FragmentTogetherPublicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding tracks. The views follow the
        // superclass parameter order, not slot order: btnNext is put at slot 20 above, so
        // bindings[20] is passed first.
        super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatTextView) bindings[20]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[7]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.HorizontalScrollView) bindings[13]
                , (android.widget.LinearLayout) bindings[9]
                , (com.belrorel.dwarflab.ui.widget.atlas.CommonCameraParamsLayout) bindings[19]
                , (androidx.appcompat.widget.AppCompatSeekBar) bindings[17]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's layout tag was only needed to find it while mapping, so it is cleared.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // Marks the binding dirty and asks for a pass, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // With no variables there is nothing to write; clearing the flags is the whole pass.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that invalidateAll and executeBindings write them
        // under.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so the switch is empty and every id reports true without
        // anything being stored.
        switch (variableId) {
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is ever registered, so no field change asks for a rebind.
        switch (localFieldId) {
        }
        return false;
    }
}
