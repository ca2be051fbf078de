/*
 * Presents a MaterialCardView through the ViewBinding contract; getRoot returns the root field in
 * whatever state it was last assigned.
 */
package com.belrorel.dwarflab.databinding;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class PopupConnectTypeBinding implements ViewBinding {
    public MaterialCardView root;

    @Override
    public MaterialCardView getRoot() {
        return root;
    }
}
