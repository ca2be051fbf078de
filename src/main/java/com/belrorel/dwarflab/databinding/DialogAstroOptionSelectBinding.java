/*
 * Exposes a LinearLayout as the ViewBinding root through a public, non-final field, with no
 * inflate or bind method.
 */
package com.belrorel.dwarflab.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class DialogAstroOptionSelectBinding implements ViewBinding {
    public LinearLayout root;

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
