/*
 * Abstract base for the CaliFrame screen binding: holds the root ConstraintLayout, fixed at
 * construction, and a mutable CaliFrameVM reference that the subclass assigns in setViewModel.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.ui.activity.califrame.CaliFrameVM;

public abstract class ActivityCaliFrameBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;

    public CaliFrameVM viewModel;

    public ActivityCaliFrameBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }
}
