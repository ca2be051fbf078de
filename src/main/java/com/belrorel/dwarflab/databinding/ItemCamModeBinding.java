/*
 * Exposes a ConstraintLayout root through the ViewBinding contract; getRoot returns whatever the
 * public, non-final rootView field holds at the time of the call.
 */
package com.belrorel.dwarflab.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemCamModeBinding implements ViewBinding {
    @NonNull
    public ConstraintLayout rootView;


    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
