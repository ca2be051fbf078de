/*
 * Abstract data binding for a layout with one FragmentContainerView, kept in a final field after
 * the local field count is passed to ViewDataBinding.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class ActivityPhotonVersePublicBinding extends ViewDataBinding {

    public final FragmentContainerView fragmentContainer;

    public ActivityPhotonVersePublicBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FragmentContainerView fragmentContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
    }

}
