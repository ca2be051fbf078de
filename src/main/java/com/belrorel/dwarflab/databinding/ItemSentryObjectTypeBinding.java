/*
 * Exposes a single AppCompatImageView as the whole item and its root; getRoot returns the public
 * rootLayout field unchanged.
 */
package com.belrorel.dwarflab.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class ItemSentryObjectTypeBinding implements ViewBinding {
    @NonNull
    public AppCompatImageView rootLayout;

    @Override
    @NonNull
    public AppCompatImageView getRoot() {
        return rootLayout;
    }
}
