/*
 * Holds typed references to a row with a title, an arrow image, a badge view and a line view
 * inside a ConstraintLayout. inflate loads the row's layout resource and delegates to bind. bind
 * resolves the four children by id in the order badge, arrow, line, title, and builds the binding
 * only when all are found. At the first missing child it stops and throws a NullPointerException
 * naming that id, so it never returns a partial binding.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class ItemSettingsArrowBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final View badge;
    @NonNull
    public final AppCompatImageView ivArrow;
    @NonNull
    public final View lineView;
    @NonNull
    public final TextView tvTitle;
    /**
     * Stores the views as given, without checks; only bind enforces that each one is present.
     */
    public ItemSettingsArrowBinding(@NonNull ConstraintLayout rootLayout, @NonNull View badge,
            @NonNull AppCompatImageView ivArrow, @NonNull View lineView,
            @NonNull TextView tvTitle) {
        this.rootLayout = rootLayout;
        this.badge = badge;
        this.ivArrow = ivArrow;
        this.lineView = lineView;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemSettingsArrowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is honoured by the addView below rather than by inflate, so the parent
        // only supplies layout params here; a null parent with attachToParent true throws at
        // addView.
        View root = inflater.inflate(LayoutResourceIds.item_settings_arrow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSettingsArrowBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id left in id.
        int id;
        missingId: {
            id = ResourceIds.badge;
            View badge = ViewBindings.findChildViewById(rootView, id);
            // Each lookup records its id first, so a break reports exactly the child that failed;
            // a missing badge, for example, yields an error ending in badge's resource name.
            if (badge == null) {
                break missingId;
            }

            id = ResourceIds.iv_arrow;
            AppCompatImageView ivArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = ResourceIds.line_view;
            View lineView = ViewBindings.findChildViewById(rootView, id);
            if (lineView == null) {
                break missingId;
            }

            id = ResourceIds.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root cast assumes the layout's top view is a ConstraintLayout and throws
            // ClassCastException otherwise.
            return new ItemSettingsArrowBinding(((ConstraintLayout) rootView), badge, ivArrow,
                    lineView, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
