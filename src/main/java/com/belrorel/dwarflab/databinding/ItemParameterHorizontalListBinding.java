/*
 * Wraps a LinearLayout that callers assign directly; getRoot returns it and it stays null until
 * assigned.
 */
package com.belrorel.dwarflab.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemParameterHorizontalListBinding implements ViewBinding {
    public LinearLayout rootView;

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
