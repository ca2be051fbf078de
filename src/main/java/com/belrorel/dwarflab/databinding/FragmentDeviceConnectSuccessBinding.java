/*
 * Exposes the confirm button and message text of the connection-success layout; its subclass maps
 * them from the inflated views and binds no data.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public abstract class FragmentDeviceConnectSuccessBinding extends androidx.databinding.ViewDataBinding {
    public final Button confirmButton;
    public final TextView messageText;

    public FragmentDeviceConnectSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button confirmButton
        , TextView messageText
    ) {
        // The subclass passes zero, as it observes no fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.messageText = messageText;
    }

}
