/*
 * Binds a row made of a ConstraintLayout root with one title TextView. inflate loads the layout
 * resource and hands it to bind. bind looks up tv_title and either returns the binding or throws a
 * NullPointerException carrying that id's resource name.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class ItemSettingsGroupTitleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @Nullable
    public final TextView tvTitle;
    /**
     * Stores both arguments without checks; bind is what guarantees tvTitle was found.
     */
    public ItemSettingsGroupTitleBinding(@NonNull ConstraintLayout rootLayout,
            @Nullable TextView tvTitle) {
        this.rootLayout = rootLayout;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemSettingsGroupTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params during inflation; addView attaches afterward only when
        // asked, and then needs a non-null parent.
        View root = inflater.inflate(LayoutResourceIds.item_settings_group_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSettingsGroupTitleBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id left in id.
        int id;
        missingId: {
            id = ResourceIds.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            // With a single required child, any failure here reports tv_title.
            if (tvTitle == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the top view is not a ConstraintLayout.
            return new ItemSettingsGroupTitleBinding(((ConstraintLayout) rootView), tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
