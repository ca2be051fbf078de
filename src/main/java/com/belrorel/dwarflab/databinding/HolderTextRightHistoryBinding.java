/*
 * Binds the right-side history text item, which has the same shape as the plain right-side item: a
 * FrameLayout root and a single message text. bind locates the text below the root and wraps both
 * views, or throws a NullPointerException carrying the missing id's resource name.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding used by holder_text_right_history.xml
 */
public final class HolderTextRightHistoryBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final TextView messageText;

    /**
     * Stores the views as given; bind passes them only after the text child is found.
     */
    public HolderTextRightHistoryBinding(@NonNull FrameLayout rootLayout, @NonNull TextView messageText) {
        this.rootLayout = rootLayout;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static HolderTextRightHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is used for layout params only, and the view is not attached yet.
        View root = inflater.inflate(unnamed.LayoutResourceIds.holder_text_right_history, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HolderTextRightHistoryBinding bind(@NonNull View rootView) {
        // The search covers descendants of rootView but not rootView itself.
        int viewId = unnamed.ResourceIds.text;
        TextView messageText = ViewBindings.findChildViewById(rootView, viewId);
        // The root must be a FrameLayout, or this cast throws ClassCastException.
        if (messageText != null) {
            return new HolderTextRightHistoryBinding((FrameLayout) rootView, messageText);
        }

        // Example: a layout lacking the text child lands here, and the message ends with that id's
        // full resource name.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
