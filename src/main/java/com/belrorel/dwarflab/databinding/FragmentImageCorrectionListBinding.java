/*
 * Holds four views of fragment_image_correction_list that other code reaches by field: llTable,
 * topAppBar, tvSelect and viewPager2. The subclass passes them in through the protected
 * constructor after it maps the view tree. The static inflate overloads create the tree from the
 * layout id, and the bind overloads wrap a tree that already exists. Overloads without a component
 * argument use DataBindingUtil's default component.
 */
package com.belrorel.dwarflab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;

import unnamed.LayoutResourceIds;

/**
 * Data binding base for layout fragment_image_correction_list.
 * FragmentImageCorrectionListBindingImpl supplies the views from its bindings array.
 */
public abstract class FragmentImageCorrectionListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llTable;

  @NonNull
  public final MaterialToolbar topAppBar;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * The subclass passes its cast slots in this parameter order, which is alphabetical and not slot
   * order: topAppBar is slot 1 but the second argument.
   */
  protected FragmentImageCorrectionListBinding(
      Object _bindingComponent,
      View _root,
      int _localFieldCount,
      LinearLayout llTable,
      MaterialToolbar topAppBar,
      TextView tvSelect,
      ViewPager2 viewPager2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llTable = llTable;
    this.topAppBar = topAppBar;
    this.tvSelect = tvSelect;
    this.viewPager2 = viewPager2;
  }

  @NonNull
  public static FragmentImageCorrectionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root; false only uses root for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentImageCorrectionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentImageCorrectionListBinding>inflateInternal(inflater, LayoutResourceIds.fragment_image_correction_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentImageCorrectionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentImageCorrectionListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false leaves the tree unattached until the caller places it.
    return ViewDataBinding.<FragmentImageCorrectionListBinding>inflateInternal(inflater, LayoutResourceIds.fragment_image_correction_list, null, false, component);
  }

  public static FragmentImageCorrectionListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentImageCorrectionListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_image_correction_list.
    return (FragmentImageCorrectionListBinding) bind(component, view, LayoutResourceIds.fragment_image_correction_list);
  }
}
