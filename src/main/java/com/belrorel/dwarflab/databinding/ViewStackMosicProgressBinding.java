/*
 * Abstract base that holds the three text views of the stacked progress layout for the binding
 * implementation to fill in. Its constructor passes the component, root and observable field count
 * to ViewDataBinding and stores the views unchanged.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewStackMosicProgressBinding extends ViewDataBinding {
    @NonNull
    public final TextView textBottom;

    @NonNull
    public final TextView textCenter;

    @NonNull
    public final TextView textTop;

    public ViewStackMosicProgressBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView textBottom
        , TextView textCenter
        , TextView textTop
        ) {
            super(_bindingComponent, _root, _localFieldCount);
        this.textBottom = textBottom;
        this.textCenter = textCenter;
        this.textTop = textTop;
    }
}
