/*
 * Binds a row with a title, a content text, a trailing action image and a line view under a
 * ConstraintLayout. inflate loads the layout resource and hands the root to bind. bind checks
 * iv_trailing_action, line_view, tv_content and tv_title in that order. If all four are found it
 * returns a binding; the first missing one aborts with a NullPointerException carrying its
 * resource name.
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

public final class ItemSettingsContentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView ivTrailingAction;
    @NonNull
    public final View lineView;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvTitle;
    /**
     * Plain assignment with no lookups; bind is the path that ensures every field is present.
     */
    public ItemSettingsContentBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull AppCompatImageView ivTrailingAction, @NonNull View lineView,
            @NonNull TextView tvContent, @NonNull TextView tvTitle) {
        this.rootLayout = rootLayout;
        this.ivTrailingAction = ivTrailingAction;
        this.lineView = lineView;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemSettingsContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with the parent for layout params but unattached; the addView below attaches
        // only when attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(LayoutResourceIds.item_settings_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSettingsContentBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id left in id.
        int id;
        missingId: {
            id = ResourceIds.iv_trailing_action;
            // The cast needs an AppCompatImageView or a subclass at this id; any other view type
            // throws ClassCastException.
            AppCompatImageView ivTrailingAction = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivTrailingAction == null) {
                break missingId;
            }

            id = ResourceIds.line_view;
            View lineView = ViewBindings.findChildViewById(rootView, id);
            if (lineView == null) {
                break missingId;
            }

            id = ResourceIds.tv_content;
            TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
            // Each check leaves id on the child just looked up, so a missing tv_content is
            // reported even if tv_title is missing too.
            if (tvContent == null) {
                break missingId;
            }

            id = ResourceIds.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root cast fails with ClassCastException unless the top view is a
            // ConstraintLayout.
            return new ItemSettingsContentBinding(((ConstraintLayout) rootView), ivTrailingAction,
                    lineView, tvContent, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
