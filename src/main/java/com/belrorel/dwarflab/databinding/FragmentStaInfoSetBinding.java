/*
 * Declares the views of a layout with a connect button, name and password cards, a title text, a
 * search icon, a PasswordEditText and a password heading. It also holds the DeviceConnectViewModel
 * that setViewModel supplies.
 */
package com.belrorel.dwarflab.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.belrorel.dwarflab.ui.fragment.connect.DeviceConnectViewModel;
import com.belrorel.dwarflab.ui.widget.edittext.PasswordEditText;
import com.google.android.material.card.MaterialCardView;

public abstract class FragmentStaInfoSetBinding extends ViewDataBinding {
  public final Button connectButton;

  public final MaterialCardView nameCard;

  public final MaterialCardView passwordCard;

  public final TextView titleView;

  public final ImageView searchIcon;

  public final PasswordEditText passwordInput;

  public final TextView passwordTitle;

  /**
   * Read by FragmentStaInfoSetBindingImpl's executeBindings to fetch the model's ssid field; while
   * it is null, the title gets null text.
   */
  public DeviceConnectViewModel mViewModel;

  public FragmentStaInfoSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button connectButton, MaterialCardView nameCard, MaterialCardView passwordCard,
      TextView titleView, ImageView searchIcon, PasswordEditText passwordInput,
      TextView passwordTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connectButton = connectButton;
    this.nameCard = nameCard;
    this.passwordCard = passwordCard;
    this.titleView = titleView;
    this.searchIcon = searchIcon;
    this.passwordInput = passwordInput;
    this.passwordTitle = passwordTitle;
  }

  /**
   * FragmentStaInfoSetBindingImpl stores the model, marks it dirty and schedules a rebind, so
   * callers need not run executeBindings themselves.
   */
  public abstract void setViewModel(DeviceConnectViewModel viewModel);
}
