/*
 * Binds the watermark fragment's views to typed fields, with no layout variables. A static table
 * maps 29 view ids to slots 1 to 29 of a 30-slot array, and mapBindings fills that array from the
 * inflated tree. The second constructor then casts each slot to its view type and hands it to the
 * superclass. A single long, mDirtyFlags, guarded by the object lock, records whether a rebind is
 * pending: invalidateAll sets it, executeBindings clears it, and hasPendingBindings reads it.
 * Since nothing in the layout is bound to data, a rebind only resets the flag.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import unnamed.ResourceIds;

public class FragmentWatermarkBindingImpl extends FragmentWatermarkBinding  {

    /**
     * Null because the layout has no included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each put pairs a view id with its index in the bindings array. Indices must stay unique
        // and below the size 30 passed to mapBindings; for example, tv_filter goes to slot 21 and
        // is read back as bindings[21].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.clyt_parent, 1);
        sViewsWithIds.put(ResourceIds.clyt_title, 2);
        sViewsWithIds.put(ResourceIds.iv_back, 3);
        sViewsWithIds.put(ResourceIds.tv_select_format, 4);
        sViewsWithIds.put(ResourceIds.tv_save, 5);
        sViewsWithIds.put(ResourceIds.clyt_content, 6);
        sViewsWithIds.put(ResourceIds.view_top, 7);
        sViewsWithIds.put(ResourceIds.clBitmap, 8);
        sViewsWithIds.put(ResourceIds.iv_mark, 9);
        sViewsWithIds.put(ResourceIds.waterMaskText, 10);
        sViewsWithIds.put(ResourceIds.tv_sign, 11);
        sViewsWithIds.put(ResourceIds.clyt_info, 12);
        sViewsWithIds.put(ResourceIds.tv_device, 13);
        sViewsWithIds.put(ResourceIds.tv_date, 14);
        sViewsWithIds.put(ResourceIds.tv_latitude, 15);
        sViewsWithIds.put(ResourceIds.tv_longitude, 16);
        sViewsWithIds.put(ResourceIds.tv_target, 17);
        sViewsWithIds.put(ResourceIds.tv_exp_time, 18);
        sViewsWithIds.put(ResourceIds.tv_exp, 19);
        sViewsWithIds.put(ResourceIds.tv_gain, 20);
        sViewsWithIds.put(ResourceIds.tv_filter, 21);
        sViewsWithIds.put(ResourceIds.tv_content, 22);
        sViewsWithIds.put(ResourceIds.clyt_edit, 23);
        sViewsWithIds.put(ResourceIds.line, 24);
        sViewsWithIds.put(ResourceIds.tab_layout, 25);
        sViewsWithIds.put(ResourceIds.view_mask_info, 26);
        sViewsWithIds.put(ResourceIds.rv_layout, 27);
        sViewsWithIds.put(ResourceIds.view_smart_edit, 28);
        sViewsWithIds.put(ResourceIds.view_placeholder, 29);
    }

    public FragmentWatermarkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 is one more than the highest index, 29, so slot 0 stays free for the one view that is
        // not in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    public FragmentWatermarkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass constructor's parameter order, not the slot order, so a
        // new view must be added in both places. The 0 means no observable fields are tracked,
        // which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (android.view.View) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (com.google.android.material.tabs.TabLayout) bindings[25]
            , (com.belrorel.dwarflab.ui.widget.FixedFontTextView) bindings[22]
            , (com.belrorel.dwarflab.ui.widget.FixedFontTextView) bindings[14]
            , (com.belrorel.dwarflab.ui.widget.FixedFontTextView) bindings[13]
            , (com.belrorel.dwarflab.ui.widget.FixedFontTextView) bindings[19]
            , (com.belrorel.dwarflab.ui.widget.FixedFontTextView) bindings[18]
            , (com.belrorel.dwarflab.ui.widget.FixedFontTextView) bindings[21]
            , (com.belrorel.dwarflab.ui.widget.FixedFontTextView) bindings[20]
            , (com.belrorel.dwarflab.ui.widget.FixedFontTextView) bindings[15]
            , (com.belrorel.dwarflab.ui.widget.FixedFontTextView) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (com.belrorel.dwarflab.ui.widget.FixedFontTextView) bindings[17]
            , (com.belrorel.dwarflab.ui.widget.watermask.WaterMaskInfoView) bindings[26]
            , (android.view.View) bindings[29]
            , (com.belrorel.dwarflab.ui.widget.watermask.WaterMaskSmartEditView) bindings[28]
            , (android.view.View) bindings[7]
            , (com.belrorel.dwarflab.ui.widget.watermask.WaterMaskText) bindings[10]
            );
        this.k.setTag(null);
        // Stores this binding on the root view so the library can find it again from that view.
        setRootTag(root);
        // Leaves a rebind pending, so hasPendingBindings reports true until executeBindings runs.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which replaces the all-ones starting value with one
                // bit; any nonzero value means a rebind is pending.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings to run later rather than calling it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist for this layout, so the value is ignored and the result is true for
        // every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no change ever asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, because no view takes a bound value.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
