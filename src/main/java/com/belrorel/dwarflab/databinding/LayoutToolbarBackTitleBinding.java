/*
 * Binds an existing toolbar view, a LinearLayout holding a back image and a title text, to typed
 * fields. bind searches the root's descendants for back and then tv_title. It throws a
 * NullPointerException naming the first one absent, and casts the root to LinearLayout when both
 * are present.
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

public final class LayoutToolbarBackTitleBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    public final AppCompatImageView back;

    public final TextView tvTitle;

    public LayoutToolbarBackTitleBinding(@NonNull LinearLayout root, AppCompatImageView back,
            TextView tvTitle) {
        this.root = root;
        this.back = back;
        this.tvTitle = tvTitle;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutToolbarBackTitleBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block skips the return and reaches the throw with id still set to
        // the lookup that failed.
        missingId: {
            id = ResourceIds.back;
            AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = ResourceIds.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails this cast with ClassCastException.
            return new LayoutToolbarBackTitleBinding((LinearLayout) rootView, back, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
