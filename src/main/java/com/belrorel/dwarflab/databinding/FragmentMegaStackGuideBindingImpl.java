/*
 * Connects the mega stack guide layout to FragmentMegaStackGuideBinding, without any variables or
 * observables. mapBindings walks the root view into a 15-slot array, slot 0 for the LinearLayout
 * root and slots 1 to 14 for the ids in sViewsWithIds. The second constructor casts each slot to
 * its widget type, including two LottieAnimationView and two MaterialCardView slots, and passes
 * them on. Later binding passes only reset dirtyFlags.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

import unnamed.ResourceIds;

public class FragmentMegaStackGuideBindingImpl extends FragmentMegaStackGuideBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Example: iv_guide_1 maps to slot 5 and rlyt_guide_1 to slot 4, which the constructor casts
     * to LottieAnimationView and MaterialCardView; a widget of another type in the layout would
     * fail that cast.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1L;
    public final LinearLayout linearRoot;

    static {
        sViewsWithIds.put(ResourceIds.iv_back, 1);
        sViewsWithIds.put(ResourceIds.tv_title, 2);
        sViewsWithIds.put(ResourceIds.tv_content, 3);
        sViewsWithIds.put(ResourceIds.rlyt_guide_1, 4);
        sViewsWithIds.put(ResourceIds.iv_guide_1, 5);
        sViewsWithIds.put(ResourceIds.tv_title_child, 6);
        sViewsWithIds.put(ResourceIds.tv_content_order, 7);
        sViewsWithIds.put(ResourceIds.tv_content_2, 8);
        sViewsWithIds.put(ResourceIds.rlyt_guide_2, 9);
        sViewsWithIds.put(ResourceIds.iv_guide_2, 10);
        sViewsWithIds.put(ResourceIds.tv_content_order_2, 11);
        sViewsWithIds.put(ResourceIds.tv_content_3, 12);
        sViewsWithIds.put(ResourceIds.tv_content_order_3, 13);
        sViewsWithIds.put(ResourceIds.tv_content_4, 14);
    }
    
    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
    
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id while storing nothing.
        return true;
    }
    
    public FragmentMegaStackGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    
    
    public FragmentMegaStackGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class takes views in its own parameter order, not slot order: slot 1 first,
        // then slots 5, 10, 4 and 9, then the text views. Because many arguments share the
        // TextView type, a swapped slot still compiles and silently points a field at the wrong
        // view.
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[1]
                , (LottieAnimationView) bindings[5]
                , (LottieAnimationView) bindings[10]
                , (MaterialCardView) bindings[4]
                , (MaterialCardView) bindings[9]
                , (TextView) bindings[3]
                , (TextView) bindings[8]
                , (TextView) bindings[12]
                , (TextView) bindings[14]
                , (TextView) bindings[7]
                , (TextView) bindings[11]
                , (TextView) bindings[13]
                , (TextView) bindings[2]
                , (TextView) bindings[6]
        );
        // setRootTag records this binding on the root so it can be found from the view later.
        this.linearRoot = (LinearLayout) bindings[0];
        this.linearRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
}
