/*
 * Holds typed references to a top app bar layout: a left icon, a right icon and a title under a
 * LinearLayout root. inflate creates the view tree from layout_top_app_bar and delegates to bind.
 * bind resolves ivLeft, ivRight and tvTitle in that order and refuses to build the binding unless
 * all three exist.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class LayoutTopAppBarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    public final AppCompatImageView ivLeft;

    public final AppCompatImageView ivRight;

    public final AppCompatTextView tvTitle;

    public LayoutTopAppBarBinding(@NonNull LinearLayout root, AppCompatImageView ivLeft,
            AppCompatImageView ivRight, AppCompatTextView tvTitle) {
        this.root = root;
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
        this.tvTitle = tvTitle;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutTopAppBarBinding bind(@NonNull View rootView) {
        int id;
        // Each step records its id before the lookup, so a break exits with id pointing at the
        // first missing view; for example, a layout lacking ivRight reports ivRight even if
        // tvTitle is also absent.
        missingId: {
            id = ResourceIds.ivLeft;
            AppCompatImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivLeft == null) {
                break missingId;
            }

            id = ResourceIds.ivRight;
            AppCompatImageView ivRight = ViewBindings.findChildViewById(rootView, id);
            if (ivRight == null) {
                break missingId;
            }

            id = ResourceIds.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new LayoutTopAppBarBinding((LinearLayout) rootView, ivLeft, ivRight, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutTopAppBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached so the returned root is the layout's own LinearLayout;
        // attaching happens afterwards only on request, and a null parent with attachToParent true
        // makes addView throw.
        View root = inflater.inflate(LayoutResourceIds.layout_top_app_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
