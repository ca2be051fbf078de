/*
 * Builds the album binding from its root LinearLayout. mapBindings collects the root at index 0
 * and each of the 19 views listed in viewIdMap at its index, filling a 20-slot array. The second
 * constructor casts each entry and passes it to the parent in the parent's parameter order. The
 * layout has no variables or observed fields, so the only state is a dirty bit that invalidateAll
 * sets, hasPendingBindings tests and executeBindings clears, each under the instance lock.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.drake.brv.PageRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import unnamed.ResourceIds;

public class FragmentAlbumBindingImpl extends FragmentAlbumBinding {
    @Nullable
    public static final IncludedLayouts includedLayouts = null;
// Default includedLayouts declared
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    // view id -> index in the mapped bindings array
    static {
        // Each added view needs a fresh index, and the size passed to mapBindings must stay one
        // above the highest index, currently 19.
        viewIdMap.put(ResourceIds.back, 1);
        viewIdMap.put(ResourceIds.app_bar_Layout, 2);
        viewIdMap.put(ResourceIds.toolbar_layout, 3);
        viewIdMap.put(ResourceIds.item_tasks, 4);
        viewIdMap.put(ResourceIds.layout_create, 5);
        viewIdMap.put(ResourceIds.iv_un_collapse_create, 6);
        viewIdMap.put(ResourceIds.rv_create, 7);
        viewIdMap.put(ResourceIds.item_media_type_bar, 8);
        viewIdMap.put(ResourceIds.tv_media_type, 9);
        viewIdMap.put(ResourceIds.btn_select_mode, 10);
        viewIdMap.put(ResourceIds.page, 11);
        viewIdMap.put(ResourceIds.rv_album, 12);
        viewIdMap.put(ResourceIds.item_bottom_bar, 13);
        viewIdMap.put(ResourceIds.item_select_all, 14);
        viewIdMap.put(ResourceIds.iv_select_all_status, 15);
        viewIdMap.put(ResourceIds.btn_select_all, 16);
        viewIdMap.put(ResourceIds.iv_download_fragment_album, 17);
        viewIdMap.put(ResourceIds.iv_delete_fragment_album, 18);
        viewIdMap.put(ResourceIds.ivShare, 19);
    }

    // views
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Starts at -1 so every bit is set and the binding is pending before invalidateAll sets it to
     * 0x1.
     */
    public long dirtyFlags = -1L;
    public FragmentAlbumBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, includedLayouts, viewIdMap));
    }
    public FragmentAlbumBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Each cast must match the type of the view at that index. For example, bindings[9],
        // mapped from tv_media_type, is cast to AppCompatButton, and bindings[16], from
        // btn_select_all, is cast to TextView, so changing either view in the layout means
        // changing its cast.
        super(bindingComponent, root, 0, (AppBarLayout) bindings[2], (AppCompatImageView) bindings[1], (TextView) bindings[16], (Button) bindings[10], (LinearLayout) bindings[13], (RelativeLayout) bindings[8], (LinearLayout) bindings[14], (LinearLayout) bindings[4], (AppCompatImageView) bindings[18], (AppCompatImageView) bindings[17], (ImageView) bindings[15], (AppCompatImageView) bindings[19], (AppCompatImageView) bindings[6], (LinearLayout) bindings[5], (PageRefreshLayout) bindings[11], (RecyclerView) bindings[12], (RecyclerView) bindings[7], (CollapsingToolbarLayout) bindings[3], (AppCompatButton) bindings[9]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears whatever tag the root layout carried after mapping.
        this.rootLayout.setTag(null);
setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every id and ignores the value, since the layout has no variables to set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
