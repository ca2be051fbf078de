package com.belrorel.dwarflab.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding that exposes only its root LinearLayout and holds no child views.
 */
public final class LayoutTimeLapseRecordTimeBinding implements ViewBinding {
    public LinearLayout root;

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
