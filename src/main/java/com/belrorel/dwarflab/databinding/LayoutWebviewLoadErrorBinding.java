/*
 * Wraps a web view load error layout, a LinearLayout with back and retry text views, in typed
 * fields. inflate builds the tree from layout_webview_load_error and calls bind. bind finds
 * btnBack and then btnRetry, throws a NullPointerException naming the first missing one, and
 * otherwise constructs the binding.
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

public final class LayoutWebviewLoadErrorBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    public final TextView btnBack;

    public final TextView btnRetry;

    public final LinearLayout container;

    public LayoutWebviewLoadErrorBinding(@NonNull LinearLayout root, TextView btnBack,
            TextView btnRetry, LinearLayout container) {
        this.root = root;
        this.btnBack = btnBack;
        this.btnRetry = btnRetry;
        this.container = container;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutWebviewLoadErrorBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup, so the message after a break names the view that was
        // not found.
        missingId: {
            id = ResourceIds.btnBack;
            TextView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = ResourceIds.btnRetry;
            TextView btnRetry = ViewBindings.findChildViewById(rootView, id);
            if (btnRetry == null) {
                break missingId;
            }

            // container is the root view itself, so the root and container fields refer to the
            // same LinearLayout.
            LinearLayout container = (LinearLayout) rootView;

            return new LayoutWebviewLoadErrorBinding((LinearLayout) rootView, btnBack, btnRetry,
                    container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static LayoutWebviewLoadErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the result is the layout root; a null parent with
        // attachToParent true makes addView throw.
        View root = inflater.inflate(LayoutResourceIds.layout_webview_load_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
