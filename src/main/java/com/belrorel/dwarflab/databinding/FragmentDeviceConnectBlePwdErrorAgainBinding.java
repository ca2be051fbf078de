/*
 * Holds the re-enter button of the wrong-password layout; its subclass does the view lookup and
 * has no bound data to apply.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.Button;

public abstract class FragmentDeviceConnectBlePwdErrorAgainBinding extends androidx.databinding.ViewDataBinding {
    public final Button reEnterButton;

    public FragmentDeviceConnectBlePwdErrorAgainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button reEnterButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.reEnterButton = reEnterButton;
    }

}
