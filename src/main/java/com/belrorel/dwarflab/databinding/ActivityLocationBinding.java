/*
 * Abstract binding for the location screen. It holds the root ConstraintLayout in a final field
 * and a mutable view model reference that the concrete subclass's setViewModel fills in.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.ui.activity.location.LocationActViewModel;

public abstract class ActivityLocationBinding extends ViewDataBinding {

    /**
     * Null until setViewModel runs. In this document's implementation no binding reads it, so it
     * is only carried.
     */
    public LocationActViewModel mViewModel;

    public final ConstraintLayout rootLayout;

    public ActivityLocationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }

}
