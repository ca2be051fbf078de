/*
 * Declares the binding type for a failed right-side text item, with a bubble card, a retry icon
 * and a message text, built through data binding's inflateInternal. Both inflate overloads end
 * there, and the shorter one supplies the default component.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;

public abstract class HolderTextFailedRightBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView bubbleCard;

  @NonNull
  public final AppCompatImageView retryIcon;

  @NonNull
  public final TextView messageText;

  /**
   * Views arrive already resolved by the implementation class, and the base constructor keeps the
   * component, the root and the observable field count.
   */
  public HolderTextFailedRightBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView bubbleCard, AppCompatImageView retryIcon, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bubbleCard = bubbleCard;
    this.retryIcon = retryIcon;
    this.messageText = messageText;
  }

  /**
   * Uses DataBindingUtil's default component.
   */
  @NonNull
  public static HolderTextFailedRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id is what inflateInternal uses to pick and build the concrete binding.
   */
  @NonNull
  public static HolderTextFailedRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HolderTextFailedRightBinding>inflateInternal(inflater, LayoutResourceIds.holder_text_failed_right, root, attachToRoot, component);
  }
}
