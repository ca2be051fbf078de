/*
 * Exposes the twelve views with ids in fragment_image_correction_list_item as final fields, so
 * callers can reach them without findViewById. The protected constructor takes them in
 * alphabetical order and is fed by FragmentImageCorrectionListItemBindingImpl after it maps the
 * inflated tree. The static inflate overloads create the tree from the layout id, and the forms
 * without a component pull DataBindingUtil's default component. The bind overloads wrap a tree
 * that was already inflated.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_image_correction_list_item.
 * FragmentImageCorrectionListItemBindingImpl supplies the views from its bindings array.
 */
public abstract class FragmentImageCorrectionListItemBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDelete;

  @NonNull
  public final CheckBox checkBoxAll;

  @NonNull
  public final AppCompatImageView ivNumber;

  /**
   * Written with the full package name, but it is the same type as the imported LinearLayout used
   * by llNumber.
   */
  @NonNull
  public final android.widget.LinearLayout llEdit;

  @NonNull
  public final LinearLayout llNumber;

  @NonNull
  public final MaterialCardView progressCard;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tvNumber;

  @NonNull
  public final AppCompatTextView tvProgressName;

  @NonNull
  public final AppCompatTextView tvProgressParam;

  @NonNull
  public final AppCompatTextView tvSelect;

  /**
   * A plain TextView, unlike the AppCompatTextView fields around it; the subclass's cast for slot
   * 1 has to agree.
   */
  @NonNull
  public final TextView tvStop;

  /**
   * The subclass fills these from slots in a different order. For example, tvStop is last here but
   * is slot 1 there, so a new parameter has to be matched to its slot by name.
   */
  protected FragmentImageCorrectionListItemBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      Button btnDelete,
      CheckBox checkBoxAll,
      AppCompatImageView ivNumber,
      android.widget.LinearLayout llEdit,
      LinearLayout llNumber,
      MaterialCardView progressCard,
      RecyclerView recyclerView,
      AppCompatTextView tvNumber,
      AppCompatTextView tvProgressName,
      AppCompatTextView tvProgressParam,
      AppCompatTextView tvSelect,
      TextView tvStop) {
    // _localFieldCount sets how many observable fields ViewDataBinding tracks; the subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.checkBoxAll = checkBoxAll;
    this.ivNumber = ivNumber;
    this.llEdit = llEdit;
    this.llNumber = llNumber;
    this.progressCard = progressCard;
    this.recyclerView = recyclerView;
    this.tvNumber = tvNumber;
    this.tvProgressName = tvProgressName;
    this.tvProgressParam = tvProgressParam;
    this.tvSelect = tvSelect;
    this.tvStop = tvStop;
  }

  @NonNull
  public static FragmentImageCorrectionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root; false only uses root for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentImageCorrectionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentImageCorrectionListItemBinding>inflateInternal(inflater, LayoutResourceIds.fragment_image_correction_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentImageCorrectionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Fetches the default component, which may be null, and forwards to the overload with a null
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentImageCorrectionListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false leaves the tree unattached, as a list item is before
    // its container adds it.
    return ViewDataBinding.<FragmentImageCorrectionListItemBinding>inflateInternal(inflater, LayoutResourceIds.fragment_image_correction_list_item, null, false, component);
  }

  public static FragmentImageCorrectionListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentImageCorrectionListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_image_correction_list_item.
    return (FragmentImageCorrectionListItemBinding) bind(component, view, LayoutResourceIds.fragment_image_correction_list_item);
  }
}
