/*
 * Holds typed references to a row made of a RelativeLayout root with a line view and a name
 * TextView. inflate builds the row from its layout resource and hands it to bind. bind looks up
 * each child by id and either returns a complete binding or throws, naming the first child it
 * could not find. The constructor only stores what it is given, so direct callers skip those
 * lookups.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class ItemScheduleSelectBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @Nullable
    public final View lineView;
    @Nullable
    public final TextView tvScheduleName;
    public ItemScheduleSelectBinding(@NonNull RelativeLayout rlRoot, @Nullable View lineView, @Nullable TextView tvScheduleName) {
        this.rootLayout = rlRoot;
        this.lineView = lineView;
        this.tvScheduleName = tvScheduleName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemScheduleSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent without attaching lets the parent supply layout params; the addView below
        // does the attaching, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(LayoutResourceIds.item_schedule_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemScheduleSelectBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id left in id.
        int id;
        missingId: {
            id = ResourceIds.line_view;
            View lineView = ViewBindings.findChildViewById(rootView, id);
            // Children are checked in a fixed order, so if both are missing the error names
            // line_view.
            if (lineView == null) {
                break missingId;
            }

            id = ResourceIds.tv_schedule_name;
            TextView tvScheduleName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvScheduleName == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's top view is not a
            // RelativeLayout.
            return new ItemScheduleSelectBinding(((RelativeLayout) rootView), lineView, tvScheduleName
            );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
