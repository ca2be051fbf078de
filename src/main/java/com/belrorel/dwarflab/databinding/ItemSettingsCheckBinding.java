/*
 * Binds a row with a check image, a line view and a title inside a ConstraintLayout. inflate loads
 * the layout resource and passes the root to bind, which looks for iv_check, line_view and
 * tv_title in that order. Either all three are found and a binding is returned, or a
 * NullPointerException names the first one missing.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class ItemSettingsCheckBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView ivCheck;
    @NonNull
    public final View lineView;
    @NonNull
    public final TextView tvTitle;
    public ItemSettingsCheckBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView ivCheck,
            @NonNull View lineView, @NonNull TextView tvTitle) {
        this.rootLayout = rootLayout;
        this.ivCheck = ivCheck;
        this.lineView = lineView;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemSettingsCheckBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the parent only provides layout params; addView then
        // attaches when asked, which needs a non-null parent.
        View root = inflater.inflate(LayoutResourceIds.item_settings_check, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSettingsCheckBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id left in id.
        int id;
        missingId: {
            id = ResourceIds.iv_check;
            // ivCheck is cast to plain ImageView, so any ImageView subclass with this id fits.
            ImageView ivCheck = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivCheck == null) {
                break missingId;
            }

            id = ResourceIds.line_view;
            View lineView = ViewBindings.findChildViewById(rootView, id);
            if (lineView == null) {
                break missingId;
            }

            id = ResourceIds.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            // If only tv_title is missing, id holds tv_title when the break lands, so the message
            // names it.
            if (tvTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's top view is not a ConstraintLayout.
            return new ItemSettingsCheckBinding(((ConstraintLayout) rootView), ivCheck, lineView,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
