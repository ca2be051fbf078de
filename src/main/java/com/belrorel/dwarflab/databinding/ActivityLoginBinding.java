/*
 * Abstract binding for the login screen. It keeps the root ConstraintLayout and a nested
 * FragmentContainerView in final fields, and passes the local field count to ViewDataBinding.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class ActivityLoginBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;
    public final FragmentContainerView fragmentContainer;

    public ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout, FragmentContainerView fragmentContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.fragmentContainer = fragmentContainer;
    }

}
