/*
 * Abstract binding for the main screen. It keeps the root ConstraintLayout and a
 * BottomNavigationView in final fields, plus a mutable MainViewModel reference that the concrete
 * subclass assigns.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class ActivityMainBinding extends ViewDataBinding {

    public final ConstraintLayout container;

    public final BottomNavigationView navView;

    /**
     * Null until setViewModel assigns it. Unlike the views, it is not final and can be replaced at
     * any time.
     */
    public com.belrorel.dwarflab.ui.activity.main.MainViewModel viewModel;

    public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout container, BottomNavigationView navView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.navView = navView;
    }

}
