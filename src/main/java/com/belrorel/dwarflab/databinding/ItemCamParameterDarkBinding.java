/*
 * Wraps a LinearLayout as a ViewBinding; getRoot returns the public, assignable rootView field as
 * it currently stands.
 */
package com.belrorel.dwarflab.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemCamParameterDarkBinding implements ViewBinding {
    @NonNull
    public LinearLayout rootView;


    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
