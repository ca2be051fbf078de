/*
 * Declares the views of the password-entry connect layout: a connect button, a password card, a
 * device-name text, a PasswordEditText and a forgot-password text, plus a slot for a
 * DeviceConnectViewModel. It declares no setViewModel of its own; the subclass adds one and binds
 * the model's bleKey field into the password edit.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrorel.dwarflab.ui.fragment.connect.DeviceConnectViewModel;
import com.belrorel.dwarflab.ui.widget.edittext.PasswordEditText;
import com.google.android.material.card.MaterialCardView;

public abstract class FragmentDeviceConnectPwdBinding extends androidx.databinding.ViewDataBinding {
    public final Button connectButton;
    public final MaterialCardView passwordCard;
    public final TextView deviceNameText;
    public final PasswordEditText passwordEdit;
    public final TextView forgetPasswordText;
    /**
     * Assigned only by the subclass's setViewModel; null until then.
     */
    public DeviceConnectViewModel mViewModel;

    public FragmentDeviceConnectPwdBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button connectButton
        , MaterialCardView passwordCard
        , TextView deviceNameText
        , PasswordEditText passwordEdit
        , TextView forgetPasswordText
    ) {
        // The subclass passes one, for its single observed field.
        super(_bindingComponent, _root, _localFieldCount);
        this.connectButton = connectButton;
        this.passwordCard = passwordCard;
        this.deviceNameText = deviceNameText;
        this.passwordEdit = passwordEdit;
        this.forgetPasswordText = forgetPasswordText;
    }

}
