/*
 * Binds the right-side text item, a FrameLayout root with one message text. inflate builds the
 * detached view and optionally attaches it, and bind finds the text child by id or throws with its
 * resource name.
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

public final class HolderTextRightBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final TextView messageText;

    /**
     * Both views are kept as given; bind supplies them only after the text lookup succeeds.
     */
    public HolderTextRightBinding(@NonNull FrameLayout rootLayout, @NonNull TextView messageText) {
        this.rootLayout = rootLayout;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static HolderTextRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, so attaching is controlled solely by attachToParent below.
        View root = inflater.inflate(unnamed.LayoutResourceIds.holder_text_right, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HolderTextRightBinding bind(@NonNull View rootView) {
        // There is only one required child, so viewId never changes before the error path.
        int viewId = unnamed.ResourceIds.text;
        TextView messageText = ViewBindings.findChildViewById(rootView, viewId);
        // The root is cast only once the child is found, so a missing child is reported before any
        // ClassCastException.
        if (messageText != null) {
            return new HolderTextRightBinding((FrameLayout) rootView, messageText);
        }

        // Reached only when no child with the text id exists below rootView.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
