/*
 * Exposes a ConstraintLayout as a ViewBinding root; getRoot returns the public root field as
 * currently assigned, null until set.
 */
package com.belrorel.dwarflab.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutTutorialBubbleLeftBinding implements ViewBinding {
    public ConstraintLayout root;

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
