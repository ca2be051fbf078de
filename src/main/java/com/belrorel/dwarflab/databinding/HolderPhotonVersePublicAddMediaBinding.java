/*
 * Declares the data-binding base for the add-media row, whose layout is a single FrameLayout
 * exposed as root. Both inflate overloads route to ViewDataBinding.inflateInternal with this
 * layout's resource ID, and the concrete binding comes back from there. The shorter overload uses
 * DataBindingUtil's default component.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.LayoutResourceIds;

public abstract class HolderPhotonVersePublicAddMediaBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout root;

  /**
   * root is the FrameLayout supplied by the subclass, and _root is the view handed to
   * ViewDataBinding. For this layout both are the root view.
   */
  public HolderPhotonVersePublicAddMediaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
  }

  @NonNull
  public static HolderPhotonVersePublicAddMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HolderPhotonVersePublicAddMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @NonNull Object bindingComponent) {
    return ViewDataBinding.<HolderPhotonVersePublicAddMediaBinding>inflateInternal(inflater, LayoutResourceIds.holder_photon_verse_public_add_media, parent, attachToParent, bindingComponent);
  }
}
