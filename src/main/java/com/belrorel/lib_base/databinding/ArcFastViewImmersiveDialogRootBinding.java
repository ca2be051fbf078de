/*
 * View binding whose root is the public rootView field; getRoot returns whatever was assigned, or
 * null.
 */
package com.belrorel.lib_base.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ArcFastViewImmersiveDialogRootBinding implements ViewBinding {
    public ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
