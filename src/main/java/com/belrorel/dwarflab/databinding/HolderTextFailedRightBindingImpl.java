/*
 * Concrete binding for the failed right-side text item. Its static map assigns the retry icon slot
 * 1, the bubble slot 2 and the text slot 3, and mapBindings fills a four-slot array from the view
 * tree. The array constructor casts those slots into the base fields, with slot 0 as the root
 * ConstraintLayout. No variables or observable fields are bound, so executeBindings only clears
 * the dirty flag that invalidateAll sets.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import unnamed.ResourceIds;

// DataBinding implementation of `holder_text_failed_right`.
public class HolderTextFailedRightBindingImpl extends HolderTextFailedRightBinding {

    // 不需要include的layout
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // 带id的子View到绑定下标的映射
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // 重试图标
        int resendButtonId = ResourceIds.ivRetryIcon;
        sViewsWithIds.put(resendButtonId, 1);
        // 发送失败的气泡
        int funnyTextId = ResourceIds.failedTextBubble;
        sViewsWithIds.put(funnyTextId, 2);
        // 气泡文本
        int bubbleContentId = ResourceIds.text;
        sViewsWithIds.put(bubbleContentId, 3);
    }
    // 待重新绑定的标记
    public long mDirtyFlags = -1L;

    // 根View
    @NonNull
    public final ConstraintLayout mboundView0;

    public HolderTextFailedRightBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // An array size of 4 covers the root and the three mapped ids; any new slot number needs a
        // larger size.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public HolderTextFailedRightBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor, not the slot numbers: the bubble comes from
        // slot 2, the retry icon from slot 1 and the text from slot 3.
        super(bindingComponent, root, 0,
                (MaterialCardView) bindings[2], (AppCompatImageView) bindings[1], (TextView) bindings[3]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Root tag cleared after mapping.
        this.mboundView0.setTag(null);
        // Links this binding to the root view.
        setRootTag(root);
        // Called last, after all fields are set, so the first rebind request sees a complete
        // binding.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing is written into views; clearing the flag ends the pending state.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // mDirtyFlags starts at -1 and invalidateAll sets it to 1, so this is true until the
            // first executeBindings.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is ever used as a dirty marker.
            mDirtyFlags = 0x1L;
        }
        // requestRebind runs outside the lock.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(final int LocalFieldId, final Object var, final int BR) {
        // Zero local fields were registered, so no change can require a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Every id is reported as set, though the value is dropped.
        return true;
    }
}
