/*
 * Binds a layout made of a single AppCompatTextView. bind casts the root and stores that same view
 * as both rootView and errorText, so after bind the two fields refer to one object.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import unnamed.LayoutResourceIds;

public final class HolderTextErrorBinding implements ViewBinding {
    @NonNull
    public final AppCompatTextView rootView;

    @NonNull
    public final AppCompatTextView errorText;

    /**
     * The two arguments may be the same view, and bind passes them that way.
     */
    public HolderTextErrorBinding(@NonNull AppCompatTextView rootView, @NonNull AppCompatTextView errorText) {
        this.rootView = rootView;
        this.errorText = errorText;
    }

    @Override
    @NonNull
    public AppCompatTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static HolderTextErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached, and added by hand only when attachToParent is true.
        View root = inflater.inflate(LayoutResourceIds.holder_text_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HolderTextErrorBinding bind(@NonNull View rootView) {
        // Explicit check, since casting null would not throw and both fields would end up null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        AppCompatTextView errorText = (AppCompatTextView) rootView;
        // Passes the same instance for both fields, so changing errorText changes the root view.
        return new HolderTextErrorBinding(errorText, errorText);
    }
}
