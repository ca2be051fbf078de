/*
 * Declares the binding for a chat item whose ConstraintLayout root holds a main image, a secondary
 * image, a RecyclerView, a text view and a card. The constructor stores the views that a subclass
 * finds. The short inflate fills in the library's default component and delegates to the long
 * form. The long form inflates holder_chat_image_text through inflateInternal and returns the
 * binding.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;

public abstract class HolderChatImageTextBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatImageView secondaryImageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final MaterialCardView cardView;

  public HolderChatImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, AppCompatImageView imageView,
      AppCompatImageView secondaryImageView, RecyclerView recyclerView, TextView textView,
      MaterialCardView cardView) {
    // The superclass is built first, from the component, the root view and the observed-field
    // count.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.secondaryImageView = secondaryImageView;
    this.recyclerView = recyclerView;
    this.textView = textView;
    this.cardView = cardView;
  }

  @NonNull
  public static HolderChatImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HolderChatImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; the returned binding is cast
    // to this type.
    return inflateInternal(inflater, LayoutResourceIds.holder_chat_image_text, root, attachToRoot, component);
  }
}
