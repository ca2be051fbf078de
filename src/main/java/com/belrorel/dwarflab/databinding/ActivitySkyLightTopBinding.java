/*
 * Holds an image view and a text view from a layout as final public fields, which the constructor
 * sets once after passing the binding component, root and local field count to the data-binding
 * base class.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySkyLightTopBinding extends ViewDataBinding {
    public ActivitySkyLightTopBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView ivLeft, TextView tvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLeft = ivLeft;
        this.tvContent = tvContent;
    }

    public final AppCompatImageView ivLeft;

    public final TextView tvContent;
}
