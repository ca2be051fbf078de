/*
 * Wraps a public, mutable ConstraintLayout and hands it back from getRoot; it is null until a
 * caller assigns it.
 */
package com.belrorel.dwarflab.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemDeviceBinding implements ViewBinding {
    public ConstraintLayout rootView;

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
