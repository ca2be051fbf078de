/*
 * Gives typed access to a toolbar layout's back image and right-side action text under a
 * LinearLayout root. bind builds the binding from an existing view. It looks up both children by
 * id, throws with the missing view's resource name if either is absent, and otherwise passes them
 * to the constructor.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.ResourceIds;

public final class LayoutToolbarBackRightTvBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    public final AppCompatImageView back;

    public final TextView tvRightAction;

    public LayoutToolbarBackRightTvBinding(@NonNull LinearLayout root,
            AppCompatImageView back, TextView tvRightAction) {
        this.root = root;
        this.back = back;
        this.tvRightAction = tvRightAction;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutToolbarBackRightTvBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so that, on break, it names the first absent view; back is
        // tried before tv_right_action.
        missingId: {
            id = ResourceIds.back;
            AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = ResourceIds.tv_right_action;
            TextView tvRightAction = ViewBindings.findChildViewById(rootView, id);
            if (tvRightAction == null) {
                break missingId;
            }

            return new LayoutToolbarBackRightTvBinding((LinearLayout) rootView, back,
                    tvRightAction);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
