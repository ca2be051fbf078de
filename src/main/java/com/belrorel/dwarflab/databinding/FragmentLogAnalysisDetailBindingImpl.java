/*
 * Fills FragmentLogAnalysisDetailBinding from an inflated tree. A 35-entry id table sends each
 * view to a slot, mapBindings builds a 36-slot array, and the constructor casts the slots into the
 * superclass fields. The FrameLayout root is kept in mboundView0. The layout carries no variables,
 * so after construction only mDirtyFlags changes: invalidateAll sets it and executeBindings clears
 * it, both under synchronized(this).
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class FragmentLogAnalysisDetailBindingImpl extends FragmentLogAnalysisDetailBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run from 1 to 35 in table order, and slot 0 is left for the root. Adding a view
        // means giving it slot 36 and raising the count in the first constructor from 36 to 37.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(unnamed.ResourceIds.item_top_bar, 1);
        sViewsWithIds.put(unnamed.ResourceIds.iv_back, 2);
        sViewsWithIds.put(unnamed.ResourceIds.iv_customer_service, 3);
        sViewsWithIds.put(unnamed.ResourceIds.progress_bar, 4);
        sViewsWithIds.put(unnamed.ResourceIds.ll_error, 5);
        sViewsWithIds.put(unnamed.ResourceIds.iv_error, 6);
        sViewsWithIds.put(unnamed.ResourceIds.tv_error, 7);
        sViewsWithIds.put(unnamed.ResourceIds.btn_error_retry, 8);
        sViewsWithIds.put(unnamed.ResourceIds.scroll_content, 9);
        sViewsWithIds.put(unnamed.ResourceIds.ll_content, 10);
        sViewsWithIds.put(unnamed.ResourceIds.tv_disclaimer, 11);
        sViewsWithIds.put(unnamed.ResourceIds.tv_status, 12);
        sViewsWithIds.put(unnamed.ResourceIds.tv_summary, 13);
        sViewsWithIds.put(unnamed.ResourceIds.tv_fault_content, 14);
        sViewsWithIds.put(unnamed.ResourceIds.tv_time, 15);
        sViewsWithIds.put(unnamed.ResourceIds.divider_attachments, 16);
        sViewsWithIds.put(unnamed.ResourceIds.ll_attachments, 17);
        sViewsWithIds.put(unnamed.ResourceIds.rv_thumbnails, 18);
        sViewsWithIds.put(unnamed.ResourceIds.space_before_analysis, 19);
        sViewsWithIds.put(unnamed.ResourceIds.ll_analysis, 20);
        sViewsWithIds.put(unnamed.ResourceIds.tv_analysis_content, 21);
        sViewsWithIds.put(unnamed.ResourceIds.space_before_suggestion, 22);
        sViewsWithIds.put(unnamed.ResourceIds.ll_suggestion, 23);
        sViewsWithIds.put(unnamed.ResourceIds.tv_suggestion_content, 24);
        sViewsWithIds.put(unnamed.ResourceIds.space_before_device, 25);
        sViewsWithIds.put(unnamed.ResourceIds.tv_device_info, 26);
        sViewsWithIds.put(unnamed.ResourceIds.tv_app_version, 27);
        sViewsWithIds.put(unnamed.ResourceIds.tv_sn, 28);
        sViewsWithIds.put(unnamed.ResourceIds.tv_occur_date, 29);
        sViewsWithIds.put(unnamed.ResourceIds.ll_feedback_bar, 30);
        sViewsWithIds.put(unnamed.ResourceIds.tv_feedback_guide, 31);
        sViewsWithIds.put(unnamed.ResourceIds.tv_feedback_hint, 32);
        sViewsWithIds.put(unnamed.ResourceIds.ll_feedback_buttons, 33);
        sViewsWithIds.put(unnamed.ResourceIds.btn_feedback_helpful, 34);
        sViewsWithIds.put(unnamed.ResourceIds.btn_feedback_not_helpful, 35);
    }
    // views
    public final android.widget.FrameLayout mboundView0;

    public FragmentLogAnalysisDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 36 = 35 listed ids + 1 root slot. The count must follow the table, or a slot index would
        // fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    public FragmentLogAnalysisDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indexes jump because the views follow the superclass parameter order. The first is
        // btn_error_retry from slot 8, then btn_feedback_helpful and btn_feedback_not_helpful from
        // slots 34 and 35, which are cast to LinearLayout. divider_attachments (slot 16) is cast
        // only to View, so any view type fits there. Sixteen TextViews share one type, so a wrong
        // index among them would bind the wrong text without throwing; check each index against
        // the table.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[35]
            , (android.view.View) bindings[16]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (androidx.core.widget.NestedScrollView) bindings[9]
            , (android.widget.Space) bindings[19]
            , (android.widget.Space) bindings[25]
            , (android.widget.Space) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            );
        // The root is held here as mboundView0 and is not among the superclass arguments.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The all-ones field initializer ran right after super(...). invalidateAll now sets the
        // flag to 0x1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind asks ViewDataBinding to schedule executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero flag counts as pending, whatever its bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Nothing is stored; true is returned for every id and value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were registered, so no observed change exists and the answer is always
        // false.
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flag is the whole rebind. After it, hasPendingBindings returns false until
        // the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
