/*
 * Exposes a LinearLayout root via ViewBinding; getRoot returns the public, non-final root field
 * unchanged.
 */
package com.belrorel.dwarflab.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class PopupGroupTypeBinding implements ViewBinding {
    public LinearLayout root;

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
