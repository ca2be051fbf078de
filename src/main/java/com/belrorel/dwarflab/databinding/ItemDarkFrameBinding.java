/*
 * Keeps a ConstraintLayout root that callers set directly and returns it from getRoot, null until
 * set.
 */
package com.belrorel.dwarflab.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemDarkFrameBinding implements ViewBinding {
    public ConstraintLayout rootView;

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
