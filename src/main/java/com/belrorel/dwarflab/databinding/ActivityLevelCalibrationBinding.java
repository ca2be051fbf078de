/*
 * Abstract data binding for a layout with one FragmentContainerView. It passes the local field
 * count to ViewDataBinding and keeps the container in a final field.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class ActivityLevelCalibrationBinding extends ViewDataBinding {

    public final FragmentContainerView fragmentContainer;

    public ActivityLevelCalibrationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FragmentContainerView fragmentContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
    }

}
