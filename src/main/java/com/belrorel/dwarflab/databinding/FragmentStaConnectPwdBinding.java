/*
 * Declares the views of a device-connection password layout: a connect button, a password card, a
 * tip text and a PasswordEditText. It also holds the DeviceConnectViewModel variable that a
 * subclass writes when its setViewModel runs.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.ui.fragment.connect.DeviceConnectViewModel;
import com.belrorel.dwarflab.ui.widget.edittext.PasswordEditText;
import com.google.android.material.card.MaterialCardView;

public abstract class FragmentStaConnectPwdBinding extends ViewDataBinding {
  public final Button connectButton;

  public final MaterialCardView passwordCard;

  public final TextView tipView;

  public final PasswordEditText passwordInput;

  /**
   * Stays null until set; FragmentStaConnectPwdBindingImpl reads getPassword and getStaSsid from
   * this reference on each binding pass.
   */
  public DeviceConnectViewModel mViewModel;

  public FragmentStaConnectPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button connectButton, MaterialCardView passwordCard, TextView tipView,
      PasswordEditText passwordInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connectButton = connectButton;
    this.passwordCard = passwordCard;
    this.tipView = tipView;
    this.passwordInput = passwordInput;
  }
}
