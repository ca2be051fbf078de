/*
 * Binds a row that combines a title, a content text, a SwitchButton toggle, an arrow image, a
 * badge and a line view under a ConstraintLayout. inflate loads the row's layout resource and
 * delegates to bind. bind resolves the six children by id in a fixed order and builds the binding
 * only when every one is present. The first absent child ends the search and its resource name
 * goes into a NullPointerException, so callers never receive a partly filled binding.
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

import com.belrorel.dwarflab.ui.widget.button.SwitchButton;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class ItemSettingsContentArrowBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final View badge;
    @NonNull
    public final AppCompatImageView ivArrow;
    @NonNull
    public final View lineView;
    @NonNull
    public final SwitchButton swToggle;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvTitle;
    /**
     * Plain field assignment with no lookups or null checks; pass views that are already verified,
     * as bind does.
     */
    public ItemSettingsContentArrowBinding(@NonNull ConstraintLayout rootLayout, @NonNull View badge,
            @NonNull AppCompatImageView ivArrow, @NonNull View lineView,
            @NonNull SwitchButton swToggle, @NonNull TextView tvContent,
            @NonNull TextView tvTitle) {
        this.rootLayout = rootLayout;
        this.badge = badge;
        this.ivArrow = ivArrow;
        this.lineView = lineView;
        this.swToggle = swToggle;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemSettingsContentArrowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to inflate only for layout params; the later addView does the
        // attaching, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(LayoutResourceIds.item_settings_content_arrow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSettingsContentArrowBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id left in id.
        int id;
        missingId: {
            id = ResourceIds.badge;
            // Order matters for the error: if badge and sw_toggle are both missing, the message
            // names badge because it is checked first.
            View badge = ViewBindings.findChildViewById(rootView, id);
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

            id = ResourceIds.sw_toggle;
            // The cast requires sw_toggle to be a SwitchButton or a subclass; a view of any other
            // type throws ClassCastException here instead of failing the null check.
            SwitchButton swToggle = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
            if (swToggle == null) {
                break missingId;
            }

            id = ResourceIds.tv_content;
            TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = ResourceIds.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root cast assumes a ConstraintLayout at the top of the layout.
            return new ItemSettingsContentArrowBinding(((ConstraintLayout) rootView), badge, ivArrow,
                    lineView, swToggle, tvContent, tvTitle);
        }
        // Reached only through a break, with id still holding the resource id of the failed
        // lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
