/*
 * Exposes a RelativeLayout as a ViewBinding; getRoot returns the public, reassignable rootLayout
 * field unchanged.
 */
package com.belrorel.dwarflab.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemScheduleTargetBinding implements ViewBinding {
    @NonNull
    public RelativeLayout rootLayout;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
