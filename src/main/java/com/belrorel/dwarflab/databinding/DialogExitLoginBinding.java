/*
 * Declares the data-binding base for the exit-login dialog, exposing three TextViews as final
 * fields. Its inflate methods delegate to the data-binding library, which creates the concrete
 * binding for the layout and returns it as this type.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.LayoutResourceIds;

public abstract class DialogExitLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvFirst;

  @NonNull
  public final TextView tvSecond;

  public DialogExitLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCancel, TextView tvFirst, TextView tvSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvFirst = tvFirst;
    this.tvSecond = tvSecond;
  }

  @NonNull
  public static DialogExitLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component so the shorter overload behaves like the
    // four-argument one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogExitLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_exit_login and lets the library pick and build the matching binding.
    return ViewDataBinding.<DialogExitLoginBinding>inflateInternal(inflater, LayoutResourceIds.dialog_exit_login, root, attachToRoot, component);
  }
}
