/*
 * Declares typed final references to twenty-one views of layout_top_status on top of
 * ViewDataBinding. A subclass passes them in through the protected constructor; nothing here looks
 * views up itself. Each inflate overload without a component forwards the default component from
 * DataBindingUtil. All inflate and bind paths end in ViewDataBinding.inflateInternal or the base
 * bind with the layout id, and the result is cast to this type.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout layout_top_status. LayoutTopStatusBindingImpl supplies the views
 * from its bindings array.
 */
public abstract class LayoutTopStatusBinding extends ViewDataBinding {
  /**
   * Like every view field here, final and assigned only in the constructor, so it stays bound to
   * the view the subclass supplied.
   */
  @NonNull
  public final MaterialCardView cardProgress;

  @NonNull
  public final MaterialCardView cardShoProgress;

  @NonNull
  public final MaterialCardView carviewFov;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final ImageView ivHoFilter;

  @NonNull
  public final ImageView ivSoFilter;

  @NonNull
  public final LinearLayout layoutProgressHeader;

  @NonNull
  public final LinearLayout layoutShoDetails;

  /**
   * A Space view exposed as a field, so callers can change its size or visibility.
   */
  @NonNull
  public final Space spaceProgressHeader;

  @NonNull
  public final TextView tvCurrentProgress;

  @NonNull
  public final TextView tvFov;

  @NonNull
  public final TextView tvHoProgress;

  @NonNull
  public final TextView tvHoLabel;

  @NonNull
  public final TextView tvHoStacked;

  @NonNull
  public final TextView tvShoCurrentProgress;

  @NonNull
  public final TextView tvShoStackedProgress;

  @NonNull
  public final TextView tvSoProgress;

  @NonNull
  public final TextView tvSoLabel;

  @NonNull
  public final TextView tvSoStacked;

  @NonNull
  public final TextView tvStackedProgress;

  /**
   * Declared as plain View, so only the base View API is available through it.
   */
  @NonNull
  public final View viewLine;

  /**
   * Protected, for a subclass that passes the views in this parameter order. Eleven parameters are
   * TextViews and three are MaterialCardViews, so swapped arguments compile silently and wire the
   * wrong fields.
   */
  protected LayoutTopStatusBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      MaterialCardView cardProgress,
      MaterialCardView cardShoProgress,
      MaterialCardView carviewFov,
      ImageView ivExpand,
      ImageView ivHoFilter,
      ImageView ivSoFilter,
      LinearLayout layoutProgressHeader,
      LinearLayout layoutShoDetails,
      Space spaceProgressHeader,
      TextView tvCurrentProgress,
      TextView tvFov,
      TextView tvHoProgress,
      TextView tvHoLabel,
      TextView tvHoStacked,
      TextView tvShoCurrentProgress,
      TextView tvShoStackedProgress,
      TextView tvSoProgress,
      TextView tvSoLabel,
      TextView tvSoStacked,
      TextView tvStackedProgress,
      View viewLine) {
    // Must run before the field assignments; _localFieldCount tells the base class how many
    // observable fields it tracks for change callbacks.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardProgress = cardProgress;
    this.cardShoProgress = cardShoProgress;
    this.carviewFov = carviewFov;
    this.ivExpand = ivExpand;
    this.ivHoFilter = ivHoFilter;
    this.ivSoFilter = ivSoFilter;
    this.layoutProgressHeader = layoutProgressHeader;
    this.layoutShoDetails = layoutShoDetails;
    this.spaceProgressHeader = spaceProgressHeader;
    this.tvCurrentProgress = tvCurrentProgress;
    this.tvFov = tvFov;
    this.tvHoProgress = tvHoProgress;
    this.tvHoLabel = tvHoLabel;
    this.tvHoStacked = tvHoStacked;
    this.tvShoCurrentProgress = tvShoCurrentProgress;
    this.tvShoStackedProgress = tvShoStackedProgress;
    this.tvSoProgress = tvSoProgress;
    this.tvSoLabel = tvSoLabel;
    this.tvSoStacked = tvSoStacked;
    this.tvStackedProgress = tvStackedProgress;
    this.viewLine = viewLine;
  }

  @NonNull
  public static LayoutTopStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers that need a custom one use the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutTopStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the layout is added to root.
    return ViewDataBinding.<LayoutTopStatusBinding>inflateInternal(inflater, LayoutResourceIds.layout_top_status, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutTopStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutTopStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false give a detached root with no parent layout params.
    return ViewDataBinding.<LayoutTopStatusBinding>inflateInternal(inflater, LayoutResourceIds.layout_top_status, null, false, component);
  }

  public static LayoutTopStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutTopStatusBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns ViewDataBinding; the cast expects a view inflated from
    // layout_top_status.
    return (LayoutTopStatusBinding) bind(component, view, LayoutResourceIds.layout_top_status);
  }
}
