/*
 * Declares the views of the manual-connect layout, among them a connect button, a copy-password
 * icon, a password row and three texts, plus a slot for a DeviceConnectViewModel. The subclass
 * maps the views, implements setViewModel and binds two observable string fields of the model into
 * the name and password texts.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.belrorel.dwarflab.ui.fragment.connect.DeviceConnectViewModel;

public abstract class FragmentDeviceConnectManualBinding extends androidx.databinding.ViewDataBinding {
    public final Button connectButton;
    public final AppCompatImageView copyPasswordIcon;
    public final LinearLayout passwordLayout;
    public final TextView nameText;
    public final TextView passwordText;
    public final TextView tipText;
    /**
     * Set by the subclass's setViewModel and null until then; while it is null the bound texts are
     * set to null.
     */
    public DeviceConnectViewModel mViewModel;

    public FragmentDeviceConnectManualBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button connectButton
        , AppCompatImageView copyPasswordIcon
        , LinearLayout passwordLayout
        , TextView nameText
        , TextView passwordText
        , TextView tipText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.connectButton = connectButton;
        this.copyPasswordIcon = copyPasswordIcon;
        this.passwordLayout = passwordLayout;
        this.nameText = nameText;
        this.passwordText = passwordText;
        this.tipText = tipText;
    }

    public abstract void setViewModel(DeviceConnectViewModel viewModel);

}
