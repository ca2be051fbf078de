/*
 * Holds references to the 28 child views of a ConstraintLayout-rooted picker layout and binds no
 * variables or observables. mapBindings walks the view tree into a 29-slot array, placing the root
 * at slot 0 and each id from sViewsWithIds at its listed slot. The array constructor casts each
 * slot to the type the superclass expects. The dirty flags are the only state: invalidateAll sets
 * them and schedules a pass, and executeBindings clears them.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.ResourceIds;

public class FragmentVoiceImagePickerBindingImpl extends FragmentVoiceImagePickerBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Each slot must match its cast in the array constructor. contentArea at 10 is cast to
        // SwipeableContentLayout, so a view of another type under that id would throw
        // ClassCastException when the binding is built.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.ivBack, 1);
        sViewsWithIds.put(ResourceIds.tabContainer, 2);
        sViewsWithIds.put(ResourceIds.tabDwarf, 3);
        sViewsWithIds.put(ResourceIds.tabPhone, 4);
        sViewsWithIds.put(ResourceIds.tabCloud, 5);
        sViewsWithIds.put(ResourceIds.headerBottomSpace, 6);
        sViewsWithIds.put(ResourceIds.tvErrorBanner, 7);
        sViewsWithIds.put(ResourceIds.tvPartialBanner, 8);
        sViewsWithIds.put(ResourceIds.tvPartialAddMore, 9);
        sViewsWithIds.put(ResourceIds.contentArea, 10);
        sViewsWithIds.put(ResourceIds.rvGridDwarf, 11);
        sViewsWithIds.put(ResourceIds.rvGridPhone, 12);
        sViewsWithIds.put(ResourceIds.rvGridCloud, 13);
        sViewsWithIds.put(ResourceIds.loading, 14);
        sViewsWithIds.put(ResourceIds.progressLoading, 15);
        sViewsWithIds.put(ResourceIds.stateOverlay, 16);
        sViewsWithIds.put(ResourceIds.ivStateIcon, 17);
        sViewsWithIds.put(ResourceIds.tvStateTitle, 18);
        sViewsWithIds.put(ResourceIds.tvStateDesc, 19);
        sViewsWithIds.put(ResourceIds.btnStateAction, 20);
        sViewsWithIds.put(ResourceIds.footerLoading, 21);
        sViewsWithIds.put(ResourceIds.bottomBar, 22);
        sViewsWithIds.put(ResourceIds.rawRow, 23);
        sViewsWithIds.put(ResourceIds.swRaw, 24);
        sViewsWithIds.put(ResourceIds.tvRawLabel, 25);
        sViewsWithIds.put(ResourceIds.tvRawNote, 26);
        sViewsWithIds.put(ResourceIds.rvSelected, 27);
        sViewsWithIds.put(ResourceIds.btnNext, 28);
    }

    /**
     * The ConstraintLayout root, taken from slot 0.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 1.
     */
    public long mDirtyFlags = -1L;

    public FragmentVoiceImagePickerBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                               @NonNull View root) {
        // 29 = the root at slot 0 plus the 28 mapped views at slots 1 to 28.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    public FragmentVoiceImagePickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields. Views follow the superclass parameter order: the
        // first, bindings[22], is the bottomBar view, and the three grid RecyclerViews are passed
        // from slots 13, 11 and 12 in that order.
        super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[22]
                , (androidx.appcompat.widget.AppCompatButton) bindings[28]
                , (androidx.appcompat.widget.AppCompatButton) bindings[20]
                , (com.belrorel.voiceassistant.image.picker.SwipeableContentLayout) bindings[10]
                , (android.widget.LinearLayout) bindings[21]
                , (android.widget.Space) bindings[6]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
                , (android.widget.LinearLayout) bindings[14]
                , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[15]
                , (android.widget.LinearLayout) bindings[23]
                , (androidx.recyclerview.widget.RecyclerView) bindings[13]
                , (androidx.recyclerview.widget.RecyclerView) bindings[11]
                , (androidx.recyclerview.widget.RecyclerView) bindings[12]
                , (androidx.recyclerview.widget.RecyclerView) bindings[27]
                , (android.widget.LinearLayout) bindings[16]
                , (androidx.appcompat.widget.AppCompatCheckBox) bindings[24]
                , (android.widget.TextView) bindings[5]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[9]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[18]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's layout tag was only needed to find it while mapping, so it is cleared.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view.
        setRootTag(root);
        // Marks the binding dirty and requests a pass, so hasPendingBindings is true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so clearing the flags is the whole pass.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flags under the same lock used to write them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so every id reports true and nothing is stored.
        switch (variableId) {
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single flag used here; any nonzero value keeps hasPendingBindings true.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }
}
