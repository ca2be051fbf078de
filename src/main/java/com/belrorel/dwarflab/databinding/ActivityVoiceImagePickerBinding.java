/*
 * Wraps a layout that exposes a single FrameLayout as a final field. The binding component, root
 * and local field count go to the data-binding base class.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityVoiceImagePickerBinding extends ViewDataBinding {
    public ActivityVoiceImagePickerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }

    public final FrameLayout container;
}
