/*
 * Holds one LinearLayout as the root. The field is public and non-final, so getRoot returns null
 * until a caller assigns listLayout.
 */
package com.belrorel.dwarflab.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HolderSelectTextListBinding implements ViewBinding {
    public LinearLayout listLayout;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return listLayout;
    }
}
