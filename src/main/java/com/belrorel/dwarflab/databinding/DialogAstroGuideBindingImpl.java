/*
 * Concrete binding for the astro guide dialog, with no variables and no observed fields. The
 * static viewIds table maps each child ID to a slot in the array that mapBindings fills. Slot 0 is
 * the root card, and the second constructor casts each slot to its field type. pendingBits is a
 * dirty flag: invalidateAll sets it, executeBindings clears it, and hasPendingBindings reads it,
 * all under the lock on this.
 */
package com.belrorel.dwarflab.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.card.MaterialCardView;

import me.relex.circleindicator.CircleIndicator;

import unnamed.ResourceIds;

public class DialogAstroGuideBindingImpl extends DialogAstroGuideBinding {

    public static final IncludedLayouts includedLayouts;
    public static final SparseIntArray viewIds;
    public final MaterialCardView rootCard;
    /**
     * Starts with all bits set, so the binding counts as pending until the constructor's
     * invalidateAll sets it to 1.
     */
    public long pendingBits = -1L;

    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        // The numbers are slot indexes in the bindings array and must match the casts in the
        // second constructor; for example, slot 6 is read as the CircleIndicator.
        viewIds.put(ResourceIds.clyt_title, 1);
        viewIds.put(ResourceIds.tv_deep_space, 2);
        viewIds.put(ResourceIds.tv_sun_moon, 3);
        viewIds.put(ResourceIds.iv_cancel, 4);
        viewIds.put(ResourceIds.viewPager, 5);
        viewIds.put(ResourceIds.indicator, 6);
    }

    public DialogAstroGuideBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size 7 covers slot 0 for the root plus the six IDs in viewIds.
        this(
            bindingComponent,
            root,
            mapBindings(bindingComponent, root, 7, includedLayouts, viewIds));
    }

    public DialogAstroGuideBindingImpl(
        DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (ConstraintLayout) bindings[1],
            (CircleIndicator) bindings[6],
            (AppCompatImageView) bindings[4],
            (TextView) bindings[2],
            (TextView) bindings[3],
            (ViewPager) bindings[5]
        );

        this.rootCard = (MaterialCardView) bindings[0];
        this.rootCard.setTag(null);
        // setRootTag records this binding on the root view, and invalidateAll then schedules the
        // first executeBindings.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingBits = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return pendingBits != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {

        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.pendingBits = 0L;
        }
    }
}
