/*
 * Connects an inflated top status layout to the typed fields of LayoutTopStatusBinding using the
 * data binding runtime. A static table assigns each of 21 child ids a slot. mapBindings collects
 * the matching views into a 22-slot array with the root in slot 0, and the constructor casts each
 * slot to its widget type. A single dirtyFlags value, read and written under the instance lock,
 * records whether a rebind is pending; executeBindings clears it without touching any view.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.card.MaterialCardView;

import unnamed.ResourceIds;

public class LayoutTopStatusBindingImpl extends LayoutTopStatusBinding {
    public static final IncludedLayouts includedLayouts = null;

    /**
     * Slot numbers must stay unique and below the array size given to mapBindings; adding a view
     * here means raising 22 and passing the new slot to the superclass constructor.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(ResourceIds.carview_fov, 1);
        viewIds.put(ResourceIds.tv_fov, 2);
        viewIds.put(ResourceIds.view_line, 3);
        viewIds.put(ResourceIds.card_progress, 4);
        viewIds.put(ResourceIds.tv_current, 5);
        viewIds.put(ResourceIds.tv_total, 6);
        viewIds.put(ResourceIds.card_sho_progress, 7);
        viewIds.put(ResourceIds.layout_progress_header, 8);
        viewIds.put(ResourceIds.tv_sho_header_current, 9);
        viewIds.put(ResourceIds.tv_sho_header_total, 10);
        viewIds.put(ResourceIds.space_progress_header, 11);
        viewIds.put(ResourceIds.iv_expand, 12);
        viewIds.put(ResourceIds.layout_sho_details, 13);
        viewIds.put(ResourceIds.iv_so_filter, 14);
        viewIds.put(ResourceIds.tv_so_label, 15);
        viewIds.put(ResourceIds.tv_so_current, 16);
        viewIds.put(ResourceIds.tv_so_stacked, 17);
        viewIds.put(ResourceIds.iv_ho_filter, 18);
        viewIds.put(ResourceIds.tv_ho_label, 19);
        viewIds.put(ResourceIds.tv_ho_current, 20);
        viewIds.put(ResourceIds.tv_ho_stacked, 21);
    }

    @NonNull
    public final LinearLayout root;

    public long dirtyFlags = -1L;

    public LayoutTopStatusBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, includedLayouts, viewIds));
    }

    public LayoutTopStatusBindingImpl(DataBindingComponent bindingComponent, @NonNull View root,
            Object[] bindings) {
        // Arguments are not in slot order: slot 4 (card_progress) goes first, slot 7
        // (card_sho_progress) second and slot 1 (carview_fov) third. Match each index against
        // viewIds rather than against its position. A slot holding a view of another type fails
        // its cast.
        super(bindingComponent, root, 0, (MaterialCardView) bindings[4],
                (MaterialCardView) bindings[7], (MaterialCardView) bindings[1],
                (ImageView) bindings[12], (ImageView) bindings[18], (ImageView) bindings[14],
                (LinearLayout) bindings[8], (LinearLayout) bindings[13],
                (Space) bindings[11], (TextView) bindings[5], (TextView) bindings[2],
                (TextView) bindings[20], (TextView) bindings[19], (TextView) bindings[21],
                (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[16],
                (TextView) bindings[15], (TextView) bindings[17], (TextView) bindings[6],
                (View) bindings[3]);
        // Slot 0 is the root. Clearing its tag and then calling setRootTag records this binding on
        // the root view, before invalidateAll schedules the first rebind.
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps dirtyFlags consistent between invalidateAll, hasPendingBindings and
        // executeBindings when they run on different threads.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
