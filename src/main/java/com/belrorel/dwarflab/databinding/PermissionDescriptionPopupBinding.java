/*
 * Exposes a FrameLayout root through ViewBinding; getRoot returns the current value of the public,
 * reassignable root field.
 */
package com.belrorel.dwarflab.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class PermissionDescriptionPopupBinding implements ViewBinding {
    public FrameLayout root;

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
