/*
 * Follows the same single-view pattern as the compass binding, but the root is an
 * AppCompatTextView. inflate creates the view detached and optionally adds it to parent, and bind
 * casts the root into the only field.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import unnamed.LayoutResourceIds;

public final class HolderSearchFilterSelectedTextBinding implements ViewBinding {
    @NonNull
    public final AppCompatTextView textView;

    public HolderSearchFilterSelectedTextBinding(@NonNull AppCompatTextView textView) {
        this.textView = textView;
    }

    @Override
    @NonNull
    public AppCompatTextView getRoot() {
        return textView;
    }

    @NonNull
    public static HolderSearchFilterSelectedTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the parent produce layout params without the view being
        // added twice.
        View root = inflater.inflate(LayoutResourceIds.holder_search_filter_selected_text, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true fails here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HolderSearchFilterSelectedTextBinding bind(@NonNull View rootView) {
        // Casting null would not throw, so null is rejected explicitly.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root must be an AppCompatTextView, or the cast throws.
        return new HolderSearchFilterSelectedTextBinding((AppCompatTextView) rootView);
    }
}
