/*
 * Binds the auto-set parameter item: a LinearLayout root holding a SwitchButton and two text
 * views. inflate creates the tree and delegates to bind, which resolves each child by id in turn
 * and stops at the first one absent. The root is stored twice, as rootView and as layout, so both
 * fields reference the same view.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.button.SwitchButton;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public final class ItemParameterAutoSetBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final LinearLayout layout;

    public final SwitchButton swAutoSet;

    public final TextView tvTip;

    public final TextView tvTitleParameter;

    public ItemParameterAutoSetBinding(LinearLayout rootView, LinearLayout layout,
            SwitchButton swAutoSet, TextView tvTip, TextView tvTitleParameter) {
        this.rootView = rootView;
        this.layout = layout;
        this.swAutoSet = swAutoSet;
        this.tvTip = tvTip;
        this.tvTitleParameter = tvTitleParameter;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The inflate call always passes attachToRoot false, so the parent only supplies layout
     * params; the view is added afterwards when attachToParent is true.
     */
    public static ItemParameterAutoSetBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.item_parameter_auto_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemParameterAutoSetBinding bind(View rootView) {
        // The cast comes first: a root of another type throws ClassCastException before any child
        // is checked.
        final LinearLayout layoutLocal = (LinearLayout) rootView;

        int viewId;
        missingId: {
            viewId = ViewIds.sw_auto_set;
            SwitchButton swAutoSet = ViewBindings.findChildViewById(rootView, viewId);
            if (swAutoSet == null) {
                break missingId;
            }

            viewId = ViewIds.tv_tip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, viewId);
            if (tvTip == null) {
                break missingId;
            }

            viewId = ViewIds.tv_title_parameter;
            TextView tvTitleParameter = ViewBindings.findChildViewById(rootView, viewId);
            if (tvTitleParameter == null) {
                break missingId;
            }

            return new ItemParameterAutoSetBinding(layoutLocal, layoutLocal, swAutoSet, tvTip,
                    tvTitleParameter);
        }
        // Reached only through a break. getResourceName turns the failing id into readable text,
        // for example ViewIds.tv_tip when that lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }
}
