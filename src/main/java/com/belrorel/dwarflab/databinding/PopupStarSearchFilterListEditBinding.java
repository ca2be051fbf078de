/*
 * Provides typed access to a popup's delete and rename text views under a LinearLayout root. Both
 * inflate overloads end in bind, which searches for tvDelete and then tvReName. bind throws a
 * NullPointerException carrying the first missing view's resource name, and otherwise constructs
 * the binding.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class PopupStarSearchFilterListEditBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    public final TextView tvDelete;

    public final TextView tvRename;

    public PopupStarSearchFilterListEditBinding(@NonNull LinearLayout root, TextView tvDelete,
            TextView tvRename) {
        this.root = root;
        this.tvDelete = tvDelete;
        this.tvRename = tvRename;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static PopupStarSearchFilterListEditBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup, so a break leaves the failing view's id for the message
        // below.
        missingId: {
            id = ResourceIds.tvDelete;
            TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            // The resource id is spelled tvReName while the field is tvRename; the id decides
            // which view is found.
            id = ResourceIds.tvReName;
            TextView tvRename = ViewBindings.findChildViewById(rootView, id);
            if (tvRename == null) {
                break missingId;
            }

            return new PopupStarSearchFilterListEditBinding((LinearLayout) rootView, tvDelete,
                    tvRename);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PopupStarSearchFilterListEditBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the returned root has no parent, and LayoutInflater
        // generates no parent layout params for it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupStarSearchFilterListEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind receives the layout root; attachToParent true with a null
        // parent makes addView throw.
        View root = inflater.inflate(LayoutResourceIds.popup_star_search_filter_list_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
