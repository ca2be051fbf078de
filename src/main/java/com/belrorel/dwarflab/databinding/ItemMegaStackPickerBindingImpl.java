/*
 * Concrete binding for the picker item: the constructor maps the inflated tree into an array by
 * id, hands the views to the parent, tags the root and marks everything dirty. The one variable,
 * the media item, is stored without raising any dirty bit. With no expressions bound, a rebind
 * only clears the flags under the object's lock.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemMegaStackPickerBindingImpl extends ItemMegaStackPickerBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is the root, so four ids
        // need an array of five slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(unnamed.ResourceIds.item_content_item_media, 1);
        sViewsWithIds.put(unnamed.ResourceIds.iv_thumb, 2);
        sViewsWithIds.put(unnamed.ResourceIds.tv_title, 3);
        sViewsWithIds.put(unnamed.ResourceIds.iv_check, 4);
    }

    public ItemMegaStackPickerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ItemMegaStackPickerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach the parent in its own parameter order, not index order: 0 root, 1 item
        // content, 4 check image, 2 thumbnail, 3 title.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 4 is handled; any other id returns false, and a value of the wrong type under id
        // 4 throws ClassCastException at the cast.
        if (4 == variableId) {
            setMediaItemInfo((com.belrorel.dwarflab.data.bean.album.MediaItemInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMediaItemInfo(@Nullable com.belrorel.dwarflab.data.bean.album.MediaItemInfo MediaItemInfo) {
        this.mMediaItemInfo = MediaItemInfo;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // No bound expressions; only the dirty flags are cleared.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
