/*
 * Binds the mosaic guide screen, a static layout of titles, texts, guide cards and one Lottie
 * animation. Its 22 slots are laid out as slot 0 for the root LinearLayout and slots 1 to 21 for
 * the views listed in the id table. The root is not passed to the superclass and is kept here as
 * mboundView0. There are no variables and no observed fields. invalidateAll sets bit 0x1 and
 * schedules a rebind, and executeBindings only clears the flags.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import unnamed.ResourceIds;

public class ActivityMosaicGuideBindingImpl extends ActivityMosaicGuideBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to a distinct slot from 1 to 21, leaving slot 0 for the root. Adding an id
        // needs a new index and a matching larger slot count.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.iv_back, 1);
        sViewsWithIds.put(ResourceIds.tv_title, 2);
        sViewsWithIds.put(ResourceIds.tv_content, 3);
        sViewsWithIds.put(ResourceIds.rlyt_guide_1, 4);
        sViewsWithIds.put(ResourceIds.iv_guide_1, 5);
        sViewsWithIds.put(ResourceIds.tv_question_1_title, 6);
        sViewsWithIds.put(ResourceIds.tv_question_1_content, 7);
        sViewsWithIds.put(ResourceIds.tv_question_1_content_2, 8);
        sViewsWithIds.put(ResourceIds.tv_title_2, 9);
        sViewsWithIds.put(ResourceIds.tv_content_order_1, 10);
        sViewsWithIds.put(ResourceIds.tv_content_1, 11);
        sViewsWithIds.put(ResourceIds.rlyt_guide_2, 12);
        sViewsWithIds.put(ResourceIds.tv_content_order_2, 13);
        sViewsWithIds.put(ResourceIds.tv_content_2, 14);
        sViewsWithIds.put(ResourceIds.rlyt_guide_4, 15);
        sViewsWithIds.put(ResourceIds.tv_content_order_3, 16);
        sViewsWithIds.put(ResourceIds.tv_content_3, 17);
        sViewsWithIds.put(ResourceIds.rlyt_guide_5, 18);
        sViewsWithIds.put(ResourceIds.tv_content_order_4, 19);
        sViewsWithIds.put(ResourceIds.tv_content_4, 20);
        sViewsWithIds.put(ResourceIds.rlyt_guide_6, 21);
    }
    // views
    public final android.widget.LinearLayout mboundView0;

    public ActivityMosaicGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 22 covers slots 0 through 21 and must cover the highest index in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    public ActivityMosaicGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields. The casts must follow the superclass constructor's parameter order,
        // which is not slot order: slot 5, the Lottie view, comes second. A slot holding another
        // widget type fails with ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (com.google.android.material.card.MaterialCardView) bindings[4]
            , (com.google.android.material.card.MaterialCardView) bindings[12]
            , (com.google.android.material.card.MaterialCardView) bindings[15]
            , (com.google.android.material.card.MaterialCardView) bindings[18]
            , (com.google.android.material.card.MaterialCardView) bindings[21]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            );
        // Assigned after super because the superclass does not receive the root.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's mapping tag before setRootTag ties the root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with the single rebind bit 0x1.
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
        // With no variables, every id returns true and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clears the flags only; no view takes a value from an expression.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
