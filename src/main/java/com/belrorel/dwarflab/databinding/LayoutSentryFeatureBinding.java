/*
 * Declares the data-binding type for the sentry feature layout, holding ten typed child views and
 * a PhotographyViewModel variable as fields. The constructor only stores the views it is given and
 * passes the binding component, root and local field count to ViewDataBinding. Both inflate
 * overloads end in ViewDataBinding.inflateInternal with this layout's id, and the result is cast
 * to this abstract type. Whatever binding inflateInternal builds for the id must therefore be a
 * subclass of this class.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belrorel.dwarflab.ui.activity.photography.PhotographyViewModel;

import unnamed.LayoutIds;

public abstract class LayoutSentryFeatureBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout itemBird;

  @NonNull
  public final LinearLayout itemSettingsLayoutSentry;

  @NonNull
  public final LinearLayout itemUfo;

  @NonNull
  public final ImageView ivBird;

  @NonNull
  public final ImageView ivUfo;

  @NonNull
  public final RecyclerView rvLayoutBurstFeature;

  @NonNull
  public final NestedScrollView srvFeatureSentry;

  @NonNull
  public final TextView tvBird;

  @NonNull
  public final TextView tvUfo;

  @NonNull
  public final TextView tvUfoGuide;

  /**
   * Written by the implementation's setViewModel; null until a view model is assigned.
   */
  public PhotographyViewModel mViewModel;

  public LayoutSentryFeatureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout itemBird, LinearLayout itemSettingsLayoutSentry, LinearLayout itemUfo,
      ImageView ivBird, ImageView ivUfo, RecyclerView rvLayoutBurstFeature,
      NestedScrollView srvFeatureSentry, TextView tvBird, TextView tvUfo, TextView tvUfoGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemBird = itemBird;
    this.itemSettingsLayoutSentry = itemSettingsLayoutSentry;
    this.itemUfo = itemUfo;
    this.ivBird = ivBird;
    this.ivUfo = ivUfo;
    this.rvLayoutBurstFeature = rvLayoutBurstFeature;
    this.srvFeatureSentry = srvFeatureSentry;
    this.tvBird = tvBird;
    this.tvUfo = tvUfo;
    this.tvUfoGuide = tvUfoGuide;
  }

  @NonNull
  public static LayoutSentryFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Falls back to DataBindingUtil's default component when the caller supplies none.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutSentryFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // The cast throws ClassCastException if the binding created for this layout id is not a
    // LayoutSentryFeatureBinding.
    return (LayoutSentryFeatureBinding) ViewDataBinding.inflateInternal(inflater,
        LayoutIds.layout_sentry_feature, parent, attachToParent, component);
  }
}
