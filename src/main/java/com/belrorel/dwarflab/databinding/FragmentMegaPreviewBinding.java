/*
 * View binding whose root is a public, mutable ConstraintLayout field; getRoot returns it and
 * yields null until something assigns it.
 */
package com.belrorel.dwarflab.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentMegaPreviewBinding implements ViewBinding {
    public ConstraintLayout rootView;
    
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    
}
