/*
 * Exposes a caller-assigned ConstraintLayout through ViewBinding's getRoot; the field is mutable
 * and null until assigned.
 */
package com.belrorel.dwarflab.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemAstronomyFeatureBinding implements ViewBinding {
    public ConstraintLayout rootView;

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
