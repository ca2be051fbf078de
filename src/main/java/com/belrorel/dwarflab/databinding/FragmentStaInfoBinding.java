/*
 * Exposes the fragment_sta_info layout's root LinearLayout, close icon and title Space, and
 * inflates that layout through two static methods. The short form supplies the default binding
 * component; the long form passes the given component and the layout id to
 * ViewDataBinding.inflateInternal.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentStaInfoBinding extends ViewDataBinding {
  public final LinearLayout rootLayout;

  public final AppCompatImageView closeIcon;

  public final Space titleSpace;

  public FragmentStaInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, AppCompatImageView closeIcon, Space titleSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.closeIcon = closeIcon;
    this.titleSpace = titleSpace;
  }

  public static FragmentStaInfoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so callers without a custom component
    // reach the same path as the four-argument form.
    return FragmentStaInfoBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentStaInfoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<FragmentStaInfoBinding>inflateInternal(inflater, unnamed.LayoutResourceIds.fragment_sta_info, root, attachToRoot, component);
  }
}
