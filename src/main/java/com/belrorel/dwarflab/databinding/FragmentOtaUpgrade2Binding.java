package com.belrorel.dwarflab.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding whose root view is a {@link ConstraintLayout}.
 */
public final class FragmentOtaUpgrade2Binding implements ViewBinding {
    public ConstraintLayout rootLayout;

    @Override
    public ConstraintLayout getRoot() {
        // The root is whatever the public rootLayout field holds at call time.
        return rootLayout;
    }
}
