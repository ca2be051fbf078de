/*
 * Wraps a RelativeLayout as a ViewBinding; getRoot returns the public, assignable rootView field
 * as it currently stands.
 */
package com.belrorel.dwarflab.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemCamModeSelectBinding implements ViewBinding {
    @NonNull
    public RelativeLayout rootView;


    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

}
