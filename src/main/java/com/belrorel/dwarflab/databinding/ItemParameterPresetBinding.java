/*
 * Binds the shutter/gain preset parameter item: a LinearLayout root with a bottom action row, a
 * ShutterGainPresetLayout and a title text. inflate builds the tree and calls bind, which resolves
 * the three children in order and wraps them; the root also fills parameterContent. The first
 * missing child stops binding with a NullPointerException naming its id.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.camera.function.ShutterGainPresetLayout;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public final class ItemParameterPresetBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final LinearLayout bottomAction;

    public final LinearLayout parameterContent;

    public final ShutterGainPresetLayout presetLayout;

    public final TextView tvTitleParameter;

    /**
     * Parameter order differs from field order: presetLayout and tvTitleParameter come before
     * parameterContent.
     */
    public ItemParameterPresetBinding(LinearLayout rootView, LinearLayout bottomAction,
            ShutterGainPresetLayout presetLayout, TextView tvTitleParameter,
            LinearLayout parameterContent) {
        this.rootView = rootView;
        this.bottomAction = bottomAction;
        this.presetLayout = presetLayout;
        this.tvTitleParameter = tvTitleParameter;
        this.parameterContent = parameterContent;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemParameterPresetBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.item_parameter_preset, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemParameterPresetBinding bind(View rootView) {
        int viewId;
        missingId: {
            viewId = ViewIds.item_bottom_action;
            LinearLayout bottomAction = ViewBindings.findChildViewById(rootView, viewId);
            if (bottomAction == null) {
                break missingId;
            }

            viewId = ViewIds.item_shutter_gain_preset_layout;
            ShutterGainPresetLayout presetLayout = ViewBindings.findChildViewById(rootView, viewId);
            if (presetLayout == null) {
                break missingId;
            }

            // tvTitleParameter is looked up under item_top_title, and the view found must be a
            // TextView for the assignment to succeed.
            viewId = ViewIds.item_top_title;
            TextView tvTitleParameter = ViewBindings.findChildViewById(rootView, viewId);
            if (tvTitleParameter == null) {
                break missingId;
            }

            // The cast runs only after all three children are found, so a missing child is
            // reported first.
            final LinearLayout parameterContentLocal = (LinearLayout) rootView;

            return new ItemParameterPresetBinding(parameterContentLocal, bottomAction, presetLayout,
                    tvTitleParameter, parameterContentLocal);
        }
        // viewId names the lookup that broke out; with no preset layout present, it is
        // item_shutter_gain_preset_layout.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }
}
