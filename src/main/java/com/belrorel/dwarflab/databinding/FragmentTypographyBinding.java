/*
 * Inflates or wraps a LinearLayout-rooted layout and exposes its one required child, a
 * SpeedGearSliderView, as a view binding. inflate always inflates without attaching, adds the root
 * to parent itself when asked, then hands the view to bind. bind looks the child up under
 * speed_gear. If the child is absent, bind throws a NullPointerException naming that id.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belrorel.dwarflab.ui.widget.camera.motion.SpeedGearSliderView;

import unnamed.LayoutResourceIds;
import unnamed.ResourceIds;

public final class FragmentTypographyBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final SpeedGearSliderView speedGearView;

    public FragmentTypographyBinding(@NonNull LinearLayout rootLayout,
                                     @NonNull SpeedGearSliderView speedGearView) {
        this.rootLayout = rootLayout;
        this.speedGearView = speedGearView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentTypographyBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Inflated unattached so the returned view is the layout's own root, which bind casts to
        // LinearLayout; with true, the inflater would return parent instead.
        View root = inflater.inflate(LayoutResourceIds.fragment_typography, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTypographyBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets a failed lookup jump past the return to the error path, with id
        // still holding the id that was not found.
        missingId:
        {
            id = ResourceIds.speed_gear;
            SpeedGearSliderView speedGearView = ViewBindings.findChildViewById(rootView, id);
            if (speedGearView == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new FragmentTypographyBinding((LinearLayout) rootView, speedGearView);
        }
        // getResourceName turns the int id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
