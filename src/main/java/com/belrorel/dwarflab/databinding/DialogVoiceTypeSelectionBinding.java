/*
 * Exposes a LinearLayout as a ViewBinding root; getRoot returns whatever the public root field
 * holds, which is null until something assigns it.
 */
package com.belrorel.dwarflab.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogVoiceTypeSelectionBinding implements ViewBinding {
    public LinearLayout root;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
