/*
 * Binds the views of a panorama processing preview screen, which has buttons, text views, image
 * views, a photo view inside its wrapper, and a web view with its progress bar and container.
 * mapBindings walks the inflated layout into 26 slots: 25 are found through the id table, and slot
 * 0 holds the root ConstraintLayout. The second constructor passes the slots to the parent in its
 * parameter order and schedules a single rebind. The layout has no variables or observed fields,
 * so executeBindings only resets the dirty flag that invalidateAll set.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import unnamed.ResourceIds;

@SuppressWarnings("unchecked")
public class FragmentPanoProcessPreviewBindingImpl extends FragmentPanoProcessPreviewBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids map to slots 1 through 25. Renaming an id in the layout means changing both this
        // entry and the cast that reads the same slot in the constructor, or mapBindings leaves
        // the slot null.
        sViewsWithIds.put(ResourceIds.item_top_bar, 1);
        sViewsWithIds.put(ResourceIds.iv_back, 2);
        sViewsWithIds.put(ResourceIds.tv_title, 3);
        sViewsWithIds.put(ResourceIds.btn_enter_task_lists, 4);
        sViewsWithIds.put(ResourceIds.btn_reset_all_curves, 5);
        sViewsWithIds.put(ResourceIds.btn_export, 6);
        sViewsWithIds.put(ResourceIds.photo_view_wrapper, 7);
        sViewsWithIds.put(ResourceIds.pv_fragment_photo, 8);
        sViewsWithIds.put(ResourceIds.item_web, 9);
        sViewsWithIds.put(ResourceIds.pbWeb, 10);
        sViewsWithIds.put(ResourceIds.fl_web, 11);
        sViewsWithIds.put(ResourceIds.item_enter_tasks, 12);
        sViewsWithIds.put(ResourceIds.tv_enter_task_list_tip, 13);
        sViewsWithIds.put(ResourceIds.action_enter_tasks, 14);
        sViewsWithIds.put(ResourceIds.ll_preview_url, 15);
        sViewsWithIds.put(ResourceIds.tv_preview_url, 16);
        sViewsWithIds.put(ResourceIds.iv_copy, 17);
        sViewsWithIds.put(ResourceIds.iv_show_origin_image, 18);
        sViewsWithIds.put(ResourceIds.item_bottom_bar, 19);
        sViewsWithIds.put(ResourceIds.view_border, 20);
        sViewsWithIds.put(ResourceIds.iv_upload_panorama, 21);
        sViewsWithIds.put(ResourceIds.ivCurvesLayout, 22);
        sViewsWithIds.put(ResourceIds.iv_curves, 23);
        sViewsWithIds.put(ResourceIds.ivShareConfig, 24);
        sViewsWithIds.put(ResourceIds.curve_container, 25);
    }

    public FragmentPanoProcessPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    public FragmentPanoProcessPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are listed in the parent's parameter order, so the slot numbers jump around:
        // the first argument is slot 14, and the root, slot 0, is the twenty-second argument. Each
        // cast must match the view's real type in the layout, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[14]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.FrameLayout) bindings[25]
            , (android.webkit.WebView) bindings[11]
            , (android.widget.LinearLayout) bindings[19]
            , (com.google.android.material.card.MaterialCardView) bindings[12]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (android.widget.LinearLayout) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ProgressBar) bindings[10]
            , (com.belrorel.dwarflab.ui.widget.photoview.PhotoViewWrapper) bindings[7]
            , (com.belrorel.dwarflab.ui.widget.photoview.PhotoView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[20]
            );
        // rootLayout is slot 0, so it is the root view. Its tag is cleared before setRootTag
        // stores this binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 stands for a full refresh. Since nothing is bound, the pass it triggers
                // only clears it again.
                mDirtyFlags = 0x1L;
        }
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
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts any variable id and keeps nothing, so a caller setting a variable sees success
        // but no change in the views.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered by this binding, and it always returns false, which asks for
        // no rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
