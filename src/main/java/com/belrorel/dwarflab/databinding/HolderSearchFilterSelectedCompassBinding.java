/*
 * Wraps a layout whose root view is itself the AzimuthView, so bind is a single cast and getRoot
 * returns that same view. inflate creates the view detached, attaches it only on request, and then
 * calls bind.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.belrorel.dwarflab.ui.widget.atlas.AzimuthView;

import unnamed.LayoutResourceIds;

public final class HolderSearchFilterSelectedCompassBinding implements ViewBinding {
    @NonNull
    public final AzimuthView compassView;

    public HolderSearchFilterSelectedCompassBinding(@NonNull AzimuthView compassView) {
        this.compassView = compassView;
    }

    @Override
    @NonNull
    public AzimuthView getRoot() {
        return compassView;
    }

    @NonNull
    public static HolderSearchFilterSelectedCompassBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false, so parent only supplies layout params; attaching, if
        // asked, happens next with addView.
        View root = inflater.inflate(LayoutResourceIds.holder_search_filter_selected_compass, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HolderSearchFilterSelectedCompassBinding bind(@NonNull View rootView) {
        // Casting null would succeed and leave compassView null, so a null root is rejected here.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout's root is not an AzimuthView.
        return new HolderSearchFilterSelectedCompassBinding((AzimuthView) rootView);
    }
}
