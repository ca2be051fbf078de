/*
 * Binds the dark parameter-setting item, whose root is a ConstraintLayout. inflate creates the
 * tree and hands it to bind, which looks up three children and builds a holder. The root serves as
 * both rootView and clDark, so the two fields point at one object. Any missing child ends binding
 * with a NullPointerException that names the absent id.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public final class ItemParamSettingDarkBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ConstraintLayout clDark;

    public final ImageView ivAddDark;

    public final ImageView ivUsing;

    public final TextView tvDark;

    /**
     * clDark is passed separately, but bind supplies the same root for both parameters.
     */
    public ItemParamSettingDarkBinding(ConstraintLayout rootView, ConstraintLayout clDark,
            ImageView ivAddDark, ImageView ivUsing, TextView tvDark) {
        this.rootView = rootView;
        this.clDark = clDark;
        this.ivAddDark = ivAddDark;
        this.ivUsing = ivUsing;
        this.tvDark = tvDark;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemParamSettingDarkBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.item_param_setting_dark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemParamSettingDarkBinding bind(View rootView) {
        // The cast happens before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException ahead of any missing-view check.
        final ConstraintLayout clDarkLocal = (ConstraintLayout) rootView;

        int viewId;
        // After a break, viewId holds the id that was looked up last, and the exception message
        // turns it into its resource name.
        missingId: {
            viewId = ViewIds.iv_add_dark;
            ImageView ivAddDark = ViewBindings.findChildViewById(rootView, viewId);
            if (ivAddDark == null) {
                break missingId;
            }

            viewId = ViewIds.iv_using;
            ImageView ivUsing = ViewBindings.findChildViewById(rootView, viewId);
            if (ivUsing == null) {
                break missingId;
            }

            viewId = ViewIds.tv_dark;
            TextView tvDark = ViewBindings.findChildViewById(rootView, viewId);
            if (tvDark == null) {
                break missingId;
            }

            return new ItemParamSettingDarkBinding(clDarkLocal, clDarkLocal, ivAddDark, ivUsing, tvDark);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }
}
