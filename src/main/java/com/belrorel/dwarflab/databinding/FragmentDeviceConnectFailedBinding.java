package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Exposes the connect-again button, cancel text and error text of the connection-failed layout;
 * the subclass maps the views and passes them in through this constructor.
 */
public abstract class FragmentDeviceConnectFailedBinding extends androidx.databinding.ViewDataBinding {
    public final Button connectAgainButton;
    public final TextView cancelText;
    public final TextView errorText;

    public FragmentDeviceConnectFailedBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button connectAgainButton
        , TextView cancelText
        , TextView errorText
    ) {
        // The subclass passes zero here, as it observes no fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.connectAgainButton = connectAgainButton;
        this.cancelText = cancelText;
        this.errorText = errorText;
    }

}
